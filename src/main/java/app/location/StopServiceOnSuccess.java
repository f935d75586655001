package app.location;

import c.b.b.q;

import com.dralatro.operamoney.service.LocationService;

import org.json.JSONArray;

public class StopServiceOnSuccess implements q.b_2 {
    public final LocationService service;

    public StopServiceOnSuccess(LocationService service) {
        this.service = service;
    }

    @Override
    public void a(Object response) {
        JSONArray responseJSON = (JSONArray) response;
        service.stopSelf();
    }
}
