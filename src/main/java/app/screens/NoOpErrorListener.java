/*
 * Volley error listener whose callback does nothing, so a failed request leaves the screen
 * unchanged.
 */
package app.screens;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class NoOpErrorListener implements Response.ErrorListener {

    public NoOpErrorListener(LandlineBillFragment fragment) {
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}
