/*
 * Volley error listener that stops the given location service when its request fails, so the
 * service ends without a response.
 */
package app.location;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.dralatro.operamoney.service.LocationService;

public class StopServiceOnFailure implements Response.ErrorListener {
    public final LocationService service;

    public StopServiceOnFailure(LocationService service) {
        this.service = service;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        service.stopSelf();
    }
}
