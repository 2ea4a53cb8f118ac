/*
 * Records this device's location while GPS tracking is enabled in preferences and at least one
 * location permission is granted, tagging each fix with the first patrol instance of the logged-in
 * person. The GPS configuration stream drives an outer switchMap, so each new configuration drops
 * the previous tracking before a new pipeline is built. Inside it, an active alarm forces
 * continuous updates; otherwise charging state, patrol presence and the configured intervals
 * choose sparse updates, continuous updates or none. Raw fixes become consecutive pairs so speed
 * can be derived, and each result is handed to the enqueuer on the main thread. The returned
 * Disposable is the only handle that ends all of this.
 */
package cz.velverio.tg.app.service

import android.Manifest
import android.content.Context
import android.content.IntentFilter
import android.location.Location
import android.os.PowerManager
import android.util.Log
import android.widget.Toast
import androidx.core.content.PermissionChecker
import cz.velverio.location.GpsListener
import cz.velverio.location.ObservableLocationApiClient
import cz.velverio.tg.app.dao.MobileDeviceAlarmDao
import cz.velverio.tg.app.dao.PatrolDao
import cz.velverio.tg.app.dto.MobileDeviceLogEntryDto
import cz.velverio.tg.app.model.PatrolInstance
import cz.velverio.tg.app.repo.queue.Enqueuer
import cz.velverio.tg.app.repo.queue.payload.LocationPayload.Companion.calculateSpeed
import cz.velverio.tg.common.R
import cz.velverio.tg.common.Subservice
import cz.velverio.tg.common.prefs.Preferences
import cz.velverio.tg.common.reactive.withWakeLock
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import java.util.concurrent.TimeUnit

/**
 * Location (GPS) subservice.
 * Records periodic location of this device.
 */
class GpsSubservice(
    applicationContext: Context,
    private val enqueuer: Enqueuer,
    private val gpsListener: GpsListener,
    private val preferences: Preferences,
    private val patrolDao: PatrolDao,
    private val mobileDeviceAlarmDao: MobileDeviceAlarmDao
) : Subservice(TAG, applicationContext) {

    /**
     * Looked up once at construction and reused by every createWakeLock call.
     */
    private val powerManager = applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager

    /**
     * Each call returns a new partial wake lock object, so every inner location stream built below
     * gets its own lock rather than sharing one with a stream that switchMap has just dropped.
     */
    private fun createWakeLock() = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "cz.velverio.tg:GpsWakeLock")

    override fun createSubscription(): Disposable {
        Log.d(tag, "createDisposable for ${GpsSubservice::class.java.simpleName}")
        // One location client per subscription, shared by the alarm, sparse and continuous streams
        // below.
        val locationApiClient = ObservableLocationApiClient(applicationContext, gpsListener)

        val intentFilter = IntentFilter().apply {
            addAction("broadcast.patrol.start")
            addAction("broadcast-event-patrol-start")
            addAction("broadcast.patrol.end")
        }
        // switchMap cancels the inner stream of the previous configuration each time a new
        // configuration is emitted.
        val flowable = preferences.observeGpsConfiguration()
            .switchMap { gpsConfig ->
                Log.d(tag, "Switch on gpsConfig Switchable(enabled=${gpsConfig.isEnabled})")
                when {
                    gpsConfig.isEnabled -> {
                        // Permissions are checked only when a configuration is emitted, so a
                        // permission granted later has no effect until the next emission or a
                        // resubscribe.
                        val requiredPermissions = listOf(
                            PermissionChecker.checkSelfPermission(applicationContext, Manifest.permission.ACCESS_COARSE_LOCATION),
                            PermissionChecker.checkSelfPermission(applicationContext, Manifest.permission.ACCESS_FINE_LOCATION)
                        )
                        // tracking continues as long as at least one of the location permissions is granted
                        if (requiredPermissions.none { it == PermissionChecker.PERMISSION_GRANTED }) {
                            Log.e(tag, "[gps tracking] failed to re-start GPS tracking missing required permissions [ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION]")
                            // The toast is shown on the main thread; flatMap to never then keeps
                            // this branch open without emitting or completing until the
                            // configuration changes.
                            val f = Flowable.fromCallable {
                                Toast.makeText(applicationContext, R.string.location_permissions_missing, Toast.LENGTH_SHORT).show()
                            }.subscribeOn(AndroidSchedulers.mainThread())
                            return@switchMap f.flatMap { Flowable.never<Pair<LocationWrapper, PatrolInstance?>>() }
                        } else {
                            // Every change in the active alarm list rebuilds the whole inner
                            // pipeline.
                            return@switchMap mobileDeviceAlarmDao.observeActive()
                                .switchMap { alarms ->
                                    val patrolInstanceFlowable = preferences.observeHasPersonServerId().switchMap { isLogged ->
                                        if (isLogged) {
                                            // Relies on getPersonServerId being non-null whenever
                                            // the flag emits true.
                                            patrolDao.observeByPersonServerId(preferences.getPersonServerId()!!)
                                        } else {
                                            // Not logged in: an empty list, so the patrol passed
                                            // downstream is null.
                                            Flowable.just(emptyList<PatrolInstance>())
                                        }
                                    }

                                    val isAlarmActive = alarms.isNotEmpty()

                                    // Any active alarm means continuous updates, ignoring
                                    // intervals, charging state and patrolOnly.
                                    if (isAlarmActive) {
                                        // combineLatest emits nothing until both sources have
                                        // emitted, and a patrol change re-emits the latest
                                        // location pair, so the same fix can be enqueued again.
                                        Flowable.combineLatest(
                                            locationApiClient.observeLocations()
                                                .withWakeLock(createWakeLock())
                                                .scan(Pair<Location?, Location?>(null, null)) { last, current -> Pair(last.second, current) }    // scan with null as default value for the first time (note that Pair is not nullable type as well)
                                                .skip(1),                                               // skip first null value because we want to see only consecutive pairs
                                            patrolInstanceFlowable,
                                            BiFunction { locationPair: Pair<Location?, Location?>, patrolInstances: List<PatrolInstance> ->
                                                Pair(locationPair, patrolInstances.firstOrNull())
                                            }
                                        )
                                    } else {
                                        // Checked only outside alarms; a null options value throws
                                        // inside switchMap, which ends the whole subscription
                                        // through the error handler.
                                        val gpsConfig2 = gpsConfig.optionsValue ?: throw IllegalStateException("GPS enabled, but switchable options is null!")
                                        // distinctUntilChanged stops repeated identical charging
                                        // values from restarting the location stream.
                                        Flowable.combineLatest(
                                            preferences.observeCharging().distinctUntilChanged(),
                                            patrolInstanceFlowable,
                                            BiFunction { isCharging: Boolean, patrolInstances: List<PatrolInstance> -> Pair(isCharging, patrolInstances) }
                                        )
                                            .map {
                                                val isCharging = it.first
                                                val patrol = it.second.firstOrNull()
                                                // Example: chargingInterval 1 and batteryInterval 5
                                                // give fixes every 1 minute while plugged in and
                                                // every 5 minutes on battery.
                                                val interval = if (isCharging) gpsConfig2.chargingInterval else gpsConfig2.batteryInterval
                                                // A negative interval, or patrolOnly with no patrol,
                                                // yields the sentinel -1; for example
                                                // batteryInterval -1 stops tracking on battery while
                                                // charging still tracks.
                                                if (interval < 0 || (gpsConfig2.patrolOnly && patrol == null)) {
                                                    Log.d(tag, "stop gps service, interval is $interval (${if (isCharging) "charging" else "no charging"}) patrol is ${patrol?.run { "active (id=$id)" } ?: "idle"}")
                                                    // This entry is enqueued each time the stop
                                                    // condition is re-evaluated, including on patrol
                                                    // list emissions.
                                                    enqueuer.createLog(MobileDeviceLogEntryDto.MobileDeviceLogLevel.INFO, "gps", "stop gps service, interval is $interval (${if (isCharging) "charging" else "no charging"})")
                                                    return@map Pair(-1, patrol)             // turn off location tracking
                                                } else {
                                                    Log.d(tag, "resolved interval is $interval (s), charging = $isCharging, patrol = ${patrol?.run { "active (id=$id)" } ?: "idle"}")
                                                    return@map Pair(interval, patrol)
                                                }
                                            }
                                            .switchMap {
                                                val interval = it.first
                                                val patrol = it.second
                                                // never keeps this branch idle without completing,
                                                // so a later charging or patrol change can resume
                                                // tracking.
                                                if (interval < 0) {
                                                    Flowable.never<Pair<Pair<Location?, Location?>, PatrolInstance?>>()
                                                } else {
                                                    // A positive interval is passed as minutes to
                                                    // observeSparseLocations; zero means continuous
                                                    // location updates.
                                                    val flow = if (interval > 0) {
                                                        locationApiClient.observeSparseLocations(interval.toLong(), TimeUnit.MINUTES)
                                                    } else {
                                                        locationApiClient.observeLocations()
                                                    }

                                                    // scan turns fixes A, B, C into (null,A), (A,B),
                                                    // (B,C) after skip drops the seed; the patrol is
                                                    // fixed for this stream, and a change rebuilds it
                                                    // and restarts pairing.
                                                    flow
                                                        .withWakeLock(createWakeLock())
                                                        .scan(Pair<Location?, Location?>(null, null)) { last, current -> Pair(last.second, current) }    // scan with null as default value for the first time (note that Pair is not nullable type as well)
                                                        .skip(1)                                                // skip first null value because we want to see only consecutive pairs
                                                        .map { locationPair -> Pair(locationPair, patrol) }
                                                }
                                            }
                                    }
                                }
                                .map { (locationPair, patrol) ->
                                    val (previous, last) = locationPair
                                    // Never null here, because skip(1) drops the (null, null)
                                    // seed.
                                    val current = last ?: throw IllegalArgumentException("Current location is null. It should never happen. Maybe skip first emitted item in flowable?")
                                    // The first fix of each stream has no predecessor, so speed is
                                    // -1 rather than the null that LocationWrapper would also
                                    // allow.
                                    val speed = if (previous == null) -1f else current.calculateSpeed(previous)
                                    val locationWrapper = LocationWrapper(current, speed)
                                    Pair(locationWrapper, patrol)
                                }
                        }
                    }
                    else -> {
                        Log.d(tag, "gpsConfig is disabled -> stop service")
                        Flowable.never<Pair<LocationWrapper, PatrolInstance?>>()
                    }
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
        // Each item is saved through createGps with a null third argument; after an error the
        // stream terminates and only the log remains, so nothing more is recorded until a new
        // subscription is created.
        return flowable.subscribe(
            {
                val locationWrapper = it.first
                val patrol = it.second
                Log.i(tag, "Saving GPS location: $locationWrapper")
                enqueuer.createGps(patrol, locationWrapper, null)
            },
            { Log.e(tag, "flowable gps location error", it) }
        )
    }

    companion object {
        /**
         * Fully qualified class name, passed to Subservice as the tag.
         */
        private val TAG = GpsSubservice::class.java.name
    }
}
