/*
 * Volley listener for JSON array responses that stops the given location service once a response
 * arrives, ignoring its content.
 */
package app.location;

import com.android.volley.Response;

import com.dralatro.operamoney.service.LocationService;

import org.json.JSONArray;

public class StopServiceOnSuccess implements Response.Listener<JSONArray> {
    public final LocationService service;

    public StopServiceOnSuccess(LocationService service) {
        this.service = service;
    }

    @Override
    public void onResponse(JSONArray response) {
        service.stopSelf();
    }
}
