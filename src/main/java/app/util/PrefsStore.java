package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {

    public static SharedPreferences.Editor editor(Context context) {
        return context.getSharedPreferences("com.razorpay.checkout", Context.MODE_PRIVATE).edit();
    }

    public static void saveValue(Context context, String key, String value, int option) {
        context.getSharedPreferences("com.razorpay.checkout", option).edit().putString(key, value).apply();
    }
}
