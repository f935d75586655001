package app.util;

import android.content.Context;

public final class AdvertisingIdStore implements AdvertisingIdSink {
    public final Context context;
 
    @Override
    public void saveAdvertisingId(String advertisingId) {
        PrefsStore.editor(context)
                .putString("advertising_id", advertisingId)
                .apply();
    }
 
    public AdvertisingIdStore(Context context) {
        this.context = context;
    }
}
