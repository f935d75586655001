package com.dralatro.operamoney.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;

import app.location.GpsTracker;
import app.location.StopServiceOnFailure;
import app.location.StopServiceOnSuccess;
import app.network.RequestQueueProvider;
import app.operamoney.auth.ApiHelper;

/** Started by GpsTrackerAlarmReceiver: sends the member's location to the server, then stops itself. */
public class LocationService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        GpsTracker gpsTracker = new GpsTracker(this);
        String url = "https://api.payments.example/api/LocationUpdate.aspx?Memberid=" + ApiHelper.memberId
                + "&Latitude=" + gpsTracker.latitude + "&Longitude=" + gpsTracker.longitude;
        Request request = new JsonArrayRequest(Request.Method.GET, url, null, new StopServiceOnSuccess(this), new StopServiceOnFailure(this));
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        RequestQueueProvider.getRequestQueue(this).add(request);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
