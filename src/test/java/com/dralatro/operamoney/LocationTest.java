package com.dralatro.operamoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.dralatro.operamoney.activity.GPSActivity;
import com.dralatro.operamoney.receiver.GpsTrackerAlarmReceiver;
import com.dralatro.operamoney.service.LocationService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import app.location.GpsTracker;
import app.operamoney.auth.ApiHelper;

public class LocationTest extends ServerTest {

    @Test
    public void alarmSendsTheLocationAndStopsTheService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(26.85);
        here.setLongitude(80.95);
        shadowOf(manager).simulateLocation(here);
        ApiHelper.memberId = "101";

        new GpsTrackerAlarmReceiver().onReceive(app, new Intent());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName(), started.getComponent().getClassName());
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1);

        waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
        JSONObject saved = last("locations");
        assertEquals("101", saved.getString("MemberId"));
        assertEquals("26.85", saved.getString("Latitude"));
        assertEquals("80.95", saved.getString("Longitude"));
        shadowOf(manager).simulateLocation(here);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(manager).getLocationRequests(LocationManager.NETWORK_PROVIDER).isEmpty());
    }

    @Test
    public void trackerWithoutALastLocationFindsNone() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        assertFalse(new GpsTracker(app).locationFound);
    }

    @Test
    public void gpsActivityFinishesOnceLocationIsOn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        GPSActivity activity = Robolectric.buildActivity(GPSActivity.class).setup().get();
        assertTrue(!activity.isFinishing());
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }
}
