package app.util;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Logger {

    public static JSONObject createProperties(String key, String value) {
        JSONObject properties = new JSONObject();
        try {
            properties.put(key, value);
        } catch (JSONException ignored) {
        }
        return properties;
    }

    public static void trackEvent(EventCode code, JSONObject properties) {
        synchronized (EventStore.savedEvents) {
            try {
                EventStore.savedEvents.accumulate("events", new JSONObject().put("event", code.name()).put("properties", properties));
            } catch (JSONException ignored) {
            }
        }
    }

    public static void logException(Exception exception, String level, String message) {
        Log.w("com.razorpay.checkout", level + ": " + message, exception);
    }
}
