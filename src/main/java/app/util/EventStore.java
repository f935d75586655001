package app.util;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The events tracked and not yet sent, kept under "events". */
public class EventStore {
    public static final JSONObject savedEvents = new JSONObject();
    public static final int prefsOption = Context.MODE_PRIVATE;

    public static void prepareForSave(JSONObject events) {
        try {
            events.put("saved_at", System.currentTimeMillis());
            if (!events.has("events")) {
                events.put("events", new JSONArray());
            }
        } catch (JSONException ignored) {
        }
    }
}
