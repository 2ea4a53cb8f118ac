/*
 * Adapts LocationManager callbacks for the GPS-only path. Each fix goes to the Rx emitter unless
 * the emitter is disposed, and every callback, status changes included, is relayed to the client's
 * gpsListener.
 */
package cz.velverio.location

import android.location.Location
import android.location.LocationListener
import android.os.Bundle
import android.util.Log
import io.reactivex.ObservableEmitter

internal class GpsLocationListener(
  private val client: ObservableLocationApiClient,
  private val emitter: ObservableEmitter<Location>
) : LocationListener {

  override fun onLocationChanged(location: Location) {
    client.gpsListener.onLocationLost(location)

    // Fixes can still arrive after disposal until removeUpdates runs, so such a fix is logged and
    // reported rather than emitted.
    if (emitter.isDisposed) {
      val s = "[LocationCallback] GpsTracker location observer disposed ignoring result location = $location"
      Log.w(ObservableLocationApiClient.tag, s)

      client.gpsListener.onProviderDisabled(s)
      return
    }

    // The emit happens before the listener is notified, so subscribers see the fix first.
    emitter.onNext(location)

    client.gpsListener.onLocationChanged(location)
  }

  override fun onProviderDisabled(provider: String) {
    client.gpsListener.onProviderChanged(provider)
  }

  override fun onProviderEnabled(provider: String) {
    client.gpsListener.onProviderFailed(provider)
  }

  override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
    client.gpsListener.onStatusChanged(provider, status, extras)
  }
}
