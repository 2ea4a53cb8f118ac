package cz.velverio.location;

import android.location.Location;
import android.os.Bundle;

/**
 * Třída pro naslouchání na akce GPS přijímače.
 *
 */
public abstract class GpsListener {

    /**
     * Poslední lokace přeposlána knihovnou.
     */
    public abstract void onLastLocation(final Location location);

    /**
     * Poslední lokace byla ztracena.
     */
    public abstract void onLocationLost(final Location location);

    /**
     * Změna lokace.
     *
     * @param location nová lokace.
     */
    public abstract void onLocationChanged(final Location location);

    /**
     * Změna provideru.
     *
     * @param currentProvider aktuálně aktivováný provider.
     */
    public abstract void onProviderChanged(final String currentProvider);

    /**
     * Poskytovatel byl zapnut.
     */
    public abstract void onProviderEnabled(final String bestProvider);

    /**
     * Poskytovatel byl vypnut.
     */
    public abstract void onProviderDisabled(final String bestProvider);

    /**
     * Selhání poskytovatele GPS signálu.
     */
    public abstract void onProviderFailed(final String message);

    /**
     * Změna stavu poskytovatele GPS signálu.
     */
    public abstract void onStatusChanged(final String message, final int statusInt, final Bundle bundle);

    /**
     * Přijatá NMEA zpráva.
     */
    public abstract void onNmeaMessage(final String nmeaString);

    /**
     * GPS byl zapnut.
     */
    public abstract void onGpsEnabled();

    /**
     * GPS byl vypnut.
     */
    public abstract void onGpsDisabled();

}
