/*
 * Reads a one-off position from the platform location manager when constructed. It prefers the
 * network provider's cached fix and falls back to GPS only when that gives none. Each provider it
 * queries is also registered for updates with this object as listener, and any cached fix found is
 * copied into latitude and longitude. The first update callback unregisters the listener. The
 * constructor takes a context, and onBind returns null, so the service cannot be bound.
 */
package app.location;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

public class GpsTracker extends Service implements LocationListener {

    public Context context;
    public boolean gpsEnabled = false;
    public boolean networkEnabled = false;
    public LocationManager locationManager;
    public Location lastLocation;
    public double latitude;
    public double longitude;
    /**
     * True only when a cached fix was copied into latitude and longitude; it stays false when both
     * providers are off or neither holds a fix.
     */
    public boolean locationFound = false;

    public GpsTracker(Context context) {
        this.context = context;

        try {
            locationManager = (LocationManager) context.getSystemService(LOCATION_SERVICE);

            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // With both providers off, nothing is registered and every result field keeps its
            // default.
            if (!gpsEnabled && !networkEnabled) {
                return;
            } else {
                if (networkEnabled) {
                    // Updates are requested at most every 2000 ms and only after 10 m of movement.
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 2_000, 10, this);
                    if (locationManager != null) {
                        lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if (lastLocation != null) {
                            latitude = lastLocation.getLatitude();
                            longitude = lastLocation.getLongitude();
                        }
                    }
                }
                if (gpsEnabled) {
                    // GPS is queried only if the network provider gave no cached fix. For example,
                    // if network is enabled with no cached fix and GPS holds one, the GPS
                    // coordinates are used and locationFound becomes true.
                    if (lastLocation == null) {
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2_000, 10, this);
                        if (locationManager != null) {
                            lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            if (lastLocation == null) {
                                // Returning here skips the assignment below, so locationFound
                                // stays false.
                                return;
                            }
                            latitude = lastLocation.getLatitude();
                            longitude = lastLocation.getLongitude();
                        }
                    }
                }
                locationFound = lastLocation != null;
            }

        } catch (Exception e) {
            // Any exception, such as a missing location permission, is printed, and the fields
            // keep whatever values were set before it.
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Removes this listener from every provider on the first update, so later changes are not
        // delivered; the location passed in is not stored.
        locationManager.removeUpdates(this);
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

}
