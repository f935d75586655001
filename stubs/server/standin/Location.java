package standin;

import org.json.JSONObject;

/** The stand-in's path that records a member's location. */
public class Location {

    public static void register(ApiServer s) {
        s.on("/api/LocationUpdate.aspx", p -> {
            s.record("locations", new JSONObject().put("MemberId", p.get("Memberid"))
                    .put("Latitude", p.get("Latitude")).put("Longitude", p.get("Longitude")));
            return ApiServer.answer("True", "Location Saved");
        });
    }
}
