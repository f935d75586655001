package app.util;

import java.net.SocketTimeoutException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public final class IpLookupTask implements Runnable {
    public final IpResultCallback listener;
 
    @Override
    public void run() {
        HttpsURLConnection connection = null;
        try {
            connection = (HttpsURLConnection) new URL("https://approvals-api.getsimpl.com/my-ip").openConnection();
            connection.setRequestMethod("GET");
            connection.setReadTimeout(150);
            connection.setConnectTimeout(250);
            if (connection.getResponseCode() == HttpsURLConnection.HTTP_OK) {
                JSONObject jsonResult = AppUtils.readJsonResponse(connection);
                listener.onIpReceived(jsonResult);
            } else {
                listener.onIpReceived(new JSONObject().put("error", "error"));
            }
        } catch (SocketTimeoutException e) {
            try {
                listener.onIpReceived(new JSONObject().put("error", "timeout"));
            } catch (Exception ignoreWarn) {
                Logger.logException(ignoreWarn, "warning", ignoreWarn.getMessage());
            }
        } catch (Exception ignoreWarn) {
            Logger.logException(ignoreWarn, "warning", ignoreWarn.getMessage());
        } finally {
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception ignoreWarn) {
                    Logger.logException(ignoreWarn, "warning", ignoreWarn.getMessage());
                }
            }
        }
    }
 
    public IpLookupTask(IpResultCallback ipResultCallback) {
        this.listener = ipResultCallback;
    }
}
