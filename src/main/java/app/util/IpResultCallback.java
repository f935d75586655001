package app.util;

import org.json.JSONObject;

public interface IpResultCallback {
    void onIpReceived(JSONObject response);
}
