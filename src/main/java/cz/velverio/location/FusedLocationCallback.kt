/*
 * Receives fused-provider callbacks for one subscription. It pushes each usable fix into the Rx
 * emitter and mirrors every event to the client's gpsListener; the client creates one per
 * subscription and removes it when the subscription is disposed.
 */
package cz.velverio.location

import android.location.Location
import android.util.Log
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import io.reactivex.ObservableEmitter

internal class FusedLocationCallback(
  private val client: ObservableLocationApiClient,
  private val emitter: ObservableEmitter<Location>
) : LocationCallback() {

  override fun onLocationAvailability(availability: LocationAvailability) {
    client.gpsListener.onProviderEnabled(availability.toString())
  }

  override fun onLocationResult(result: LocationResult) {
    client.gpsListener.onNmeaMessage(result.toString())

    // A result can carry a batch of fixes, and each entry is handled on its own, so a null or
    // post-disposal entry skips only that entry.
    for (location in result.locations) {
      if (location == null) {
        Log.e(ObservableLocationApiClient.tag, "[LocationCallback] Fused location result is null")

        client.gpsListener.onProviderDisabled("[LocationCallback] Fused location result is null")
        continue
      }

      // Disposal can happen while updates are still being delivered, so the fix is logged and
      // reported instead of being emitted into a finished stream.
      if (emitter.isDisposed) {
        val s = "[LocationCallback] Fused location observer disposed ignoring result location = $location"
        Log.w(ObservableLocationApiClient.tag, s)

        client.gpsListener.onProviderDisabled(s)
        continue
      }

      emitter.onNext(location)

      client.gpsListener.onLocationChanged(location)
    }
  }
}
