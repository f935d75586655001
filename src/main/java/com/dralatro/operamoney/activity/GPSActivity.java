/*
 * Asks the user to turn on high-accuracy location and closes once they do. onCreate builds and
 * connects a Google API client kept in a static field, then either requests the fine-location
 * permission with request code 3 or goes straight to requestLocationSettings. That method checks
 * the location settings and, when a resolution is required, shows the system dialog with request
 * code 1. onActivityResult finishes on OK and asks again on cancel. A granted permission in
 * onRequestPermissionsResult also leads to the settings check.
 */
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.dralatro.operamoney.R;

import java.util.ArrayList;

public class GPSActivity extends AppCompatActivity {

    /**
     * Static, so it outlives this activity instance. onRequestPermissionsResult rebuilds it only
     * when it is null.
     */
    public static GoogleApiClient apiClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gps);
        getSupportActionBar().hide();

        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        builder.addApi(LocationServices.API);
        apiClient = builder.build();
        apiClient.connect();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Marshmallow+
            if (ContextCompat.checkSelfPermission(this,
                    "android.permission.ACCESS_FINE_LOCATION") !=
                    PackageManager.PERMISSION_GRANTED) {
                ActivityCompat
                        .shouldShowRequestPermissionRationale(this,
                                "android.permission.ACCESS_FINE_LOCATION");
                // Request code 3 is the case that onRequestPermissionsResult handles.
                ActivityCompat
                        .requestPermissions(this,
                                new String[]{"android.permission.ACCESS_FINE_LOCATION"},
                                3);
            } else {
                requestLocationSettings();
            }
        } else {
            requestLocationSettings();
        }
    }

    /**
     * On a providers-changed broadcast, checks the "gps" provider. If it is off, posts
     * locationChecker after 10 ms so the settings dialog is requested again.
     */
    private BroadcastReceiver gpsLocationReceiver = new BroadcastReceiver() {
        public void onReceive(Context context,
                              Intent intent) {
            if (intent.getAction().matches
                    ("android.location.PROVIDERS_CHANGED"))
                if (((LocationManager) context.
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
        // High-accuracy updates with a 30000 ms interval, and a fastest interval of 30000 / 6 =
        // 5000 ms.
        LocationRequest mLocationRequestHighAccuracy =
                (new LocationRequest()).
                        setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).
                        setInterval(30000L).
                        setFastestInterval(30000 / 6);

        ArrayList locationRequests = new ArrayList();
        locationRequests.add(mLocationRequestHighAccuracy);
        // setAlwaysShow(true) makes the dialog appear without the option to never show it again.
        // Only RESOLUTION_REQUIRED leads to action. Any other status leaves the screen open with
        // no further step.
        LocationServices.SettingsApi.checkLocationSettings(apiClient, new LocationSettingsRequest.Builder().addAllLocationRequests(locationRequests).setAlwaysShow(true)
                        .build()).setResultCallback(new ResultCallback<LocationSettingsResult>() {
            public void onResult(LocationSettingsResult result) {
                Status status = result.getStatus();
                if (status.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                    try {
                        // Request code 1 routes the dialog's outcome to onActivityResult.
                        status.startResolutionForResult(GPSActivity.this, 1);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the settings dialog. OK closes the screen, while cancel calls
        // requestLocationSettings again, so declining brings the dialog back.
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
                // Only a grant of the first requested permission continues. A denial or an empty
                // result, as happens when the request is interrupted, does nothing further.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // onCreate already sets apiClient, so this rebuild runs only if the static
                    // field is null at this point.
                    if (apiClient == null) {
                        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
                        builder.addApi(LocationServices.API);
                        apiClient = builder.build();
                        apiClient.connect();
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
