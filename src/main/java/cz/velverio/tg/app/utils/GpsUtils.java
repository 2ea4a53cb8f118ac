/*
 * Reports whether the GPS location provider is enabled, and returns false when the location
 * service is unavailable.
 */
package cz.velverio.tg.app.utils;

import android.content.Context;
import android.location.LocationManager;

public abstract class GpsUtils {

    @SuppressWarnings("ConstantConditions")
    public static boolean isGpsEnabled(Context context) {
        boolean providerEnabled = false;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            // This reflects only the provider's on/off setting, not whether a fix can actually be
            // obtained.
            providerEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        return providerEnabled;
    }
}
