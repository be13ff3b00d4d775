/*
 * Keeps one shared, eagerly created latitude and longitude pair. Each getter first asks the
 * system's enabled providers for a last known fix and copies both coordinates from the first
 * non-null one. With no fix or no permission, the earlier values stay. Reading latitude and then
 * longitude makes two separate lookups.
 */
package in.kaka.lib.managers;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import in.kaka.lib.BaseApplication;

/**
 * The device's last known location, from the system's providers; before any is known, the centre
 * of Beijing.
 */
public class LocationHelper {

    private static final LocationHelper instance = new LocationHelper();

    private double latitude = 39.9042;
    private double longitude = 116.4074;

    public static LocationHelper getInstance() {
        return instance;
    }

    private void update() {
        LocationManager manager = (LocationManager) BaseApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        try {
            // Providers come in the system's order, and the first one with a fix wins, not the
            // newest fix.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    return;
                }
            }
        } catch (SecurityException e) {
            // no permission: the last known point stays
        }
    }

    public double getLatitude() {
        update();
        return latitude;
    }

    public double getLongitude() {
        update();
        return longitude;
    }
}
