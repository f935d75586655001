package app.location;

import c.b.b.q;
import c.b.b.u;

import com.dralatro.operamoney.service.LocationService;

public class StopServiceOnFailure implements q.a_2 {
    public final LocationService service;

    public StopServiceOnFailure(LocationService service) {
        this.service = service;
    }

    @Override
    public void a(u error) {
        service.stopSelf();
    }
}
