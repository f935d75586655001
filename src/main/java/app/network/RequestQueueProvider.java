package app.network;

import android.content.Context;


import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;

public class RequestQueueProvider {

    private static RequestQueue requestQueue;

    /** The app's one Volley queue; with the setting api.server every URL goes to that host instead. */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            File cache = new File(context.getApplicationContext().getCacheDir(), "volley");
            requestQueue = new RequestQueue(new DiskBasedCache(cache), new BasicNetwork(new HurlStack(RequestQueueProvider::rewrite)));
            requestQueue.start();
        }
        return requestQueue;
    }

    public static String rewrite(String url) {
        String server = System.getProperty("api.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        int start = url.indexOf("://");
        if (start < 0) {
            return server + "/" + url;
        }
        int path = url.indexOf('/', start + 3);
        return server + (path < 0 ? "/" : url.substring(path));
    }
}
