/*
 * Turns platform location updates into RxJava streams, using the fused provider when Play Services
 * reports SUCCESS and the GPS LocationManager otherwise. Each subscription first emits a Location
 * with provider "fake", then registers a callback that pushes fixes into the emitter and reports
 * to gpsListener, and unregisters it on disposal. observeLocations gives a continuous filtered
 * stream, getLocationWithTimeout takes the first valid fix, and observeSparseLocations repeats
 * that one-shot on a minute timer.
 */
package cz.velverio.location

import android.content.Context
import android.location.Location
import android.util.Log
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * Simplifies the usage of Google Play Services [FusedLocationProviderClient] and [GpsTracker].
 *
 * [ObservableLocationApiClient] will automatically choose the right strategy based on the availability of Google Play Services.
 *
 * Use [observeLocations] to obtain high accuracy observable.
 */
class ObservableLocationApiClient(private val context: Context, val gpsListener: GpsListener) {

  companion object {
    private val TAG = ObservableLocationApiClient::class.java.simpleName

    /**
     * Exposes the log tag so the internal callback classes log under the same name.
     */
    val tag: String get() = TAG
  }

  //
  // Location Client Proxy
  // ---------------------
  //

  private val fusedClientLazy = lazy {
    // Created on first use, so only the client for the strategy actually chosen gets built.
    LocationServices.getFusedLocationProviderClient(context)
  }

  private val fusedClient by fusedClientLazy

  private val gpsTrackerLazy = lazy {
    GpsTracker(context)
  }

  private val gpsTracker by gpsTrackerLazy

  private fun isPlayServicesAvailable(): Boolean {
    return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context.applicationContext) == ConnectionResult.SUCCESS
  }

  /**
   * Subscribing on the main thread makes the update registration run on a Looper thread, which
   * these location APIs use for callback delivery.
   */
  private fun observeFusedLocation(client: FusedLocationProviderClient, request: LocationRequest): Observable<Location> {
    return Observable.create<Location> { subscribeFused(gpsListener, client, request, it) }
      .subscribeOn(AndroidSchedulers.mainThread())
  }

  private fun observeGpsTracker(tracker: GpsTracker): Observable<Location> {
    return Observable.create<Location> { subscribeGps(gpsListener, tracker, it) }
      .subscribeOn(AndroidSchedulers.mainThread())
  }

  private fun subscribeFused(listener: GpsListener, client: FusedLocationProviderClient, request: LocationRequest, it: ObservableEmitter<Location>) {
    // The "fake" fix reaches subscribers at once; observeLocations drops it by provider, and
    // getLocationWithTimeout drops it because its 0,0 coordinates fail isValidLocation.
    it.onNext(Location("fake"))
    listener.onLastLocation(Location("fake"))
    val o = FusedLocationCallback(this, it)
    listener.onGpsDisabled()
    client.requestLocationUpdates(request, o, null)
    // Ties removal of the callback to disposal, so cancelling the stream or taking the first
    // element stops updates.
    it.setDisposable(Disposables.fromAction { unsubscribeFused(listener, client, o) })
  }

  private fun unsubscribeFused(listener: GpsListener, client: FusedLocationProviderClient, o: FusedLocationCallback) {
    listener.onGpsEnabled()
    client.removeLocationUpdates(o)
  }

  private fun subscribeGps(listener: GpsListener, tracker: GpsTracker, it: ObservableEmitter<Location>) {
    it.onNext(Location("fake"))
    listener.onLastLocation(Location("fake"))
    val o = GpsLocationListener(this, it)
    listener.onGpsDisabled()
    // Asks for GPS fixes at most every 5,000 ms and only after at least 10 m of movement.
    tracker.locationManager.requestLocationUpdates("gps", 5_000, 10f, o)
    it.setDisposable(Disposables.fromAction { unsubscribeGps(listener, tracker, o) })
  }

  private fun unsubscribeGps(listener: GpsListener,tracker: GpsTracker, o: GpsLocationListener) {
    listener.onGpsEnabled()
    tracker.locationManager.removeUpdates(o)
  }

  //
  // Main API
  // --------
  //

  fun isValidLocation(location: Location): Boolean {
    // validate location correctness
    if (abs(location.latitude.toDouble()) < 0.000001 && abs(location.longitude.toDouble()) < 0.000001) {
      // Example: latitude 0.0000004 with longitude -0.0000002 is treated as the empty 0,0 point
      // and rejected.
      return false
    }

    // validate location accuracy
    if (location.accuracy > 50) {
      // Accuracy is a radius in metres, so a fix with accuracy 65 is rejected and one with 50
      // passes.
      return false
    }
    return true
  }

  /**
   * The strategy is picked once per call; a change in Play Services later does not switch an
   * existing stream.
   */
  fun observeLocations(): Flowable<Location> {
    val observable = if (isPlayServicesAvailable()) {
      val request = LocationRequest()
      request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
      request.setInterval(5_000)
      request.setFastestInterval(5_000)
      observeFusedLocation(fusedClient, request)
    } else {
      observeGpsTracker(gpsTracker)
    }

    // LATEST keeps only the newest fix when downstream is slower than the 5-second updates.
    return observable
      .doOnNext { }
      .toFlowable(BackpressureStrategy.LATEST)
      .filter { it.provider != "fake" }
      .filter { isValidLocation(it) }
  }

  fun observeSparseLocations(interval: Long, unit: TimeUnit): Flowable<Location> {
    // Whole minutes, at least one. Example: 30 SECONDS gives toMinutes 0, so the timer ticks every
    // minute; 2 HOURS gives 120.
    val minutes = Math.max(1L, unit.toMinutes(interval))
    // The initial delay of 0 fires the first tick immediately.
    return Flowable.interval(0L, minutes, TimeUnit.MINUTES)
      .onBackpressureDrop()
      .switchMapMaybe {
        Log.i(TAG, "[observeSparseHighAccuracy] gps interval tick $it")
        getLocationWithTimeout()
          .filter {
            it.provider != "fake"
          }
          .onErrorComplete()
      }
  }

  fun getLocation(): Maybe<Location> {
    return getLocationWithTimeout()
  }

  fun getLocationWithTimeout(timeout: Long = 15, unit: TimeUnit = TimeUnit.SECONDS): Maybe<Location> {
    // The value is in seconds despite its name, with a floor of 15. Example: the default 15
    // SECONDS gives 15, 5 SECONDS also gives 15, and 2 MINUTES gives 120.
    val timeoutMs = Math.max(15L, unit.toSeconds(timeout))

    val observable = if (isPlayServicesAvailable()) {
      val request = LocationRequest()
      request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
      request.setInterval(5_000)
      request.setFastestInterval(5_000)
      observeFusedLocation(fusedClient, request)
    } else {
      observeGpsTracker(gpsTracker)
    }

    // The timeout applies between items after filtering, so invalid fixes do not reset it.
    // firstElement then completes with the first valid fix, which disposes the subscription and
    // removes the location callback.
    return observable
      .observeOn(Schedulers.io())
      .toFlowable(BackpressureStrategy.LATEST)
      .doOnNext { }
      .filter { isValidLocation(it) }
      .timeout(timeoutMs, TimeUnit.SECONDS)
      .doOnNext { }
      .firstElement()
  }
}
