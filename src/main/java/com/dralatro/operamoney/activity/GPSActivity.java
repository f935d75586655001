package com.dralatro.operamoney.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import b.b.c.j_2;

import c.h.a.a.d.l.d_2;
import c.h.a.a.d.l.i_2;
import c.h.a.a.g.h.a0;
import c.h.a.a.h.e_2;
import c.h.a.a.h.f_2;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.dralatro.operamoney.R;

import java.util.ArrayList;

public class GPSActivity extends j_2 {

    public static d_2 apiClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gps);
        K().f();

        d_2.a_2 builder = new d_2.a_2(this);
        builder.a(c.h.a.a.h.d_2.c_4);
        apiClient = builder.d();
        apiClient.c();

        if (Build.VERSION.SDK_INT >= 23) {
            // Marshmallow+
            if (b.h.c.a_2.a(this,
                    "android.permission.ACCESS_FINE_LOCATION") !=
                    0) {
                b.h.b.a_2
                        .e(this,
                                "android.permission.ACCESS_FINE_LOCATION");
                b.h.b.a_2
                        .d(this,
                                new String[]{"android.permission.ACCESS_FINE_LOCATION"},
                                3);
            } else {
                requestLocationSettings();
            }
        } else {
            requestLocationSettings();
        }
    }

    private BroadcastReceiver gpsLocationReceiver = new BroadcastReceiver() {
        public void onReceive(Context paramAnonymousContext,
                              Intent paramAnonymousIntent) {
            if (paramAnonymousIntent.getAction().matches
                    ("android.location.PROVIDERS_CHANGED"))
                if (((LocationManager) paramAnonymousContext.
                        getSystemService(Context.LOCATION_SERVICE)).
                        isProviderEnabled("gps")) {
                    Log.e("About GPS", "GPS is Enabled in your device");
                } else {
                    new Handler().postDelayed(locationChecker, 10);
                    Log.e("About GPS", "GPS is Disabled in your device");
                }
        }
    };

    public final void requestLocationSettings() {
        LocationRequest mLocationRequestHighAccuracy =
                (new LocationRequest()).
                        c0(100).
                        b0(30000L).
                        a0(30000 / 6);

        ArrayList localArrayList2 = new ArrayList();
        localArrayList2.add(mLocationRequestHighAccuracy);
        apiClient.g(new a0(apiClient, new e_2(localArrayList2, true, false,
                        null))).h(new c.h.a.a.d.l.j_2() {
            public void a(i_2 result) {
                Status localStatus = ((f_2) result).c_4;
                if (localStatus.d == 6) {
                    try {
                        localStatus.c0(GPSActivity.this, 1);
                    } catch (IntentSender.SendIntentException localSendIntentException) {
                        localSendIntentException.printStackTrace();
                    }
                }
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        Log.e("Settings", "Result OK");
                        finish();
                        break;
                    case Activity.RESULT_CANCELED:
                        Log.e("Settings", "Result Cancel");
                        requestLocationSettings();
                        break;
                }
                break;
        }
    }

    // Asks for the location settings again while GPS is off
    public Runnable locationChecker = new Runnable() {
        public void run() {
            requestLocationSettings();
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 3: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (apiClient == null) {
                        d_2.a_2 builder = new d_2.a_2(this);
                        builder.a(c.h.a.a.h.d_2.c_4);
                        apiClient = builder.d();
                        apiClient.c();
                    }
                    requestLocationSettings();

                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
