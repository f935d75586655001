package app.util;

import org.json.JSONException;
import org.json.JSONObject;

public final class IpResponseHandler implements IpResultCallback {
 
    @Override
    public void onIpReceived(JSONObject response) {
        try {
            if (response.getString("ip") != null) AppUtils.ipAddress = response.getString("ip");
        } catch (JSONException ignoreWarn) {}
    }
}
