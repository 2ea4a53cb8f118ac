/*
 * Holds the system LocationManager, fetched once at construction, for the GPS-provider path of the
 * location client.
 */
package cz.velverio.location

import android.content.Context
import android.location.LocationManager

class GpsTracker(context: Context) {

  companion object {
    private val TAG: String = GpsTracker::class.java.simpleName
  }

  val locationManager: LocationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
}
