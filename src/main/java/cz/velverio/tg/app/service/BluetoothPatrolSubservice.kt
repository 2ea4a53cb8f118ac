package cz.velverio.tg.app.service

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.SystemClock
import android.util.Log
import android.widget.Toast

import androidx.core.content.ContextCompat

import cz.velverio.location.GpsListener
import cz.velverio.location.ObservableLocationApiClient
import cz.velverio.tg.app.R
import cz.velverio.tg.app.dao.PatrolDao
import cz.velverio.tg.app.model.PatrolInstance
import cz.velverio.tg.app.model.PatrolTag
import cz.velverio.tg.app.repo.queue.Enqueuer
import cz.velverio.tg.app.service.bluetooth.ObservableBeacon
import cz.velverio.tg.common.Subservice
import cz.velverio.tg.common.prefs.Preferences
import cz.velverio.tg.common.reactive.observeBindService

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.atomic.AtomicReference

import org.altbeacon.beacon.Beacon

/**
 * Turns nearby Bluetooth LE beacons into patrol tag checks. A check needs the beacon within the
 * tag's radius and two readings in a row from it.
 */
class BluetoothPatrolSubservice(
    applicationContext: Context,
    private val enqueuer: Enqueuer,
    private val gpsListener: GpsListener,
    private val preferences: Preferences,
    private val patrolDao: PatrolDao
) : Subservice(TAG, applicationContext) {
    companion object {
        /**
         * The fully qualified class name, used as the log tag.
         */
        private val TAG = BluetoothPatrolSubservice::class.java.name

        // Reference to store/load the last beacon sample
        val lastSampleRef = AtomicReference<Sample?>(null)
    }

    // Local Sample data holder class
    data class Sample(
        val bluetoothAddress: String,
        val rssi: Int,
        val distance: Double,
        val timestamp: Long
    ) {
        /**
         * elapsedRealtime is time since boot, so the 30 s freshness test in the scan is not
         * affected by wall clock changes.
         */
        constructor(beacon: Beacon, timestamp: Long = SystemClock.elapsedRealtime()) : this(
            beacon.bluetoothAddress,
            beacon.rssi,
            beacon.distance,
            timestamp
        )
    }

    // Local data holder state for holding beacon, sample, and the match count
    data class StrengthState(
        val patrolService: PatrolService,
        val count: Int,
        val patrolTag: PatrolTag,
        val sample: Sample
    )

    // Timing
    private var lastToastTime: Long = 0 // last time a check tag toast message was shown
    /**
     * These fields are read and written only after observeOn(mainThread), so they are not shared
     * across threads.
     */
    private var lastCheckTime: Long = 0 // last time check was succesful
    private var lastBeaconId: String = "" // last checked beaconId

    // Observe nearby beacons and pair each of them with its patrol tag
    private fun observeBeaconPatrolTags(): Flowable<List<Pair<Beacon, PatrolTag>>> =
        // Observe for beacons (bluetooth LE)
        ObservableBeacon(applicationContext, preferences).observe()
            .toFlowable(BackpressureStrategy.LATEST)
            .flatMap { beacons ->
                val beaconMap: Map<String, Beacon> = beacons.map { beacon ->
                    Pair(beacon.bluetoothAddress, beacon)
                }.toMap()
                // Query database
                patrolDao.findTagsByBeacons(beacons).map { patrolTags ->
                    patrolTags.map { patrolTag ->
                        // retrieve beacon from matching MAC
                        Pair(beaconMap.getValue(patrolTag.beaconId), patrolTag)
                    }.toList()
                }.toFlowable()
            }

    // Bind to the PatrolService and obtain it from its binder
    private fun observePatrolService(): Flowable<PatrolService> =
        applicationContext.observeBindService(Intent(applicationContext, PatrolService::class.java), Context.BIND_AUTO_CREATE)
            // Get the binder
            .map { (it as PatrolService.LocalBinder).getService() }
            // Introduce backpressure by keeping only the latest service
            .toFlowable(BackpressureStrategy.LATEST)

    /**
     * distinctUntilChanged stops a repeated "enabled" value from restarting the scan. switchMap
     * cancels the inner flow when the setting turns off. An error ends the whole subscription and
     * is only logged.
     */
    override fun createSubscription(): Disposable {
        return preferences.observeBluetoothPatrolEnabled()
            .distinctUntilChanged()
            .switchMap { enabled ->
                if (enabled) {
                    // Combine two Flowables
                    Flowable.combineLatest(observePatrolService(), observeBeaconPatrolTags()) { service, beaconPatrolTags ->
                        // Pair the PatrolService binder with beacon patrol tags
                        Pair(service, beaconPatrolTags)
                    }
                } else {
                    // Beacon patrol is not enabled
                    Flowable.never<Pair<PatrolService, List<Pair<Beacon, PatrolTag>>>>()
                }
            }
            .flatMap { (patrolService, beaconPatrolTagList) ->
                // Convert the list to Flowable and tag each with PatrolService
                Flowable.fromIterable(beaconPatrolTagList)
                    .map { (beacon, patrolTag) ->
                        // Map each item with passed in PatrolService
                        Triple(patrolService, beacon, patrolTag)
                    }
            }.filter { (_, beacon, patrolTag) ->
                // Filter out beacons that are too far
                beacon.distance <= patrolTag.beaconRadius
            }.map { (patrolService, beacon, patrolTag) ->
                // Create state from the triple
                StrengthState(patrolService, 0, patrolTag, Sample(beacon))
            }.scan { current: StrengthState, next: StrengthState ->
                when {
                    // If the MAC addresses match
                    current.sample.bluetoothAddress == next.sample.bluetoothAddress -> {
                        // The match count alternates between 0 and 1
                        StrengthState(next.patrolService, (current.count + 1) % 2, next.patrolTag, next.sample)
                    }
                    // If the current beacon is at least as strong and its sample is at most 30s old
                    current.sample.rssi >= next.sample.rssi &&
                            SystemClock.elapsedRealtime() - current.sample.timestamp <= 30000L -> {
                        // Keep the older and stronger beacon
                        current
                    }
                    // Otherwise switch to the other beacon
                    else -> {
                        // Switching beacons resets the count to 0. The new beacon must be read
                        // once more, reaching count 1, before it passes the filter. Keeping
                        // current re-emits the same state, count included.
                        StrengthState(next.patrolService, 0, next.patrolTag, next.sample)
                    }
                }
            }.doOnNext { (_, _, _, sample) ->
                // Store last sample
                lastSampleRef.set(sample)
            }
            .filter { (_, count, _, _) ->
                // Wait for at least 1 strength readings from the same beacon
                1 <= count
            }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapMaybe { (patrolService, _, patrolTag, _) ->
                // Calculate gap between last check and now
                val now = System.currentTimeMillis()
                // Wall clock time, because it is compared with patrolTag.beaconLastCheck, which
                // updateCheckTime(now) sets from this same clock. Starting at 0 makes the first
                // delta huge.
                val lastCheckDelta = now - lastCheckTime

                // The same beacon is not checked again within an hour
                if (lastBeaconId == patrolTag.beaconId && lastCheckDelta < 3600000L) {
                    // An empty Maybe drops this reading silently, with no toast and no enqueue.
                    Maybe.empty<Triple<PatrolInstance?, Location?, PatrolTag>>()
                }
                // Otherwise examine
                else when {
                    // The last check was done 60s ago or less - ignore and show toast
                    now - patrolTag.beaconLastCheck < 60000L -> {
                        Maybe.empty<Triple<PatrolInstance?, Location?, PatrolTag>>().also {
                            // Integer division floors the remainder. Example: checked 12.5 s ago,
                            // so 47500 ms left and secondsLeft = 47.
                            val secondsLeft = ((60000L - (now - patrolTag.beaconLastCheck)) / 1000).toInt()
                            // show toast limited to 1 message per 5sec
                            if (now - lastToastTime > 5000) {
                                // One throttle shared by all tags: at most one toast per 5 s,
                                // whatever the tag.
                                lastToastTime = now
                                // Adding 1 rounds the floored seconds up, so 47.5 s left shows as
                                // 48. It also never shows 0.
                                val quantity = secondsLeft + 1
                                // quantity is passed twice: once to choose the plural form and
                                // once as a format argument, next to the tag name.
                                Toast.makeText(
                                    applicationContext,
                                    applicationContext.resources.getQuantityString(R.plurals.tag_recently_checked, quantity, quantity, patrolTag.name),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                    // Check the tag
                    else -> {
                        // Update patrol tag check time
                        patrolTag.updateCheckTime(now)

                        // Update timing
                        lastBeaconId = patrolTag.beaconId
                        // Set only on a real check. The one-hour block covers only the most
                        // recently checked beacon, and checking another beacon replaces it.
                        lastCheckTime = now

                        // Notify PatrolService
                        patrolService.onTagScanned(patrolTag)

                        // Obtain the instance
                        val patrolInstance = preferences.getPersonServerId()
                            ?.let { patrolDao.findFirstInstanceForPerson(it.toLong()) }

                        // Check and ask for location
                        val hasNoCoordinates = patrolTag.latitude == null || patrolTag.longitude == null
                        // Either fine or coarse location permission is enough.
                        val locationPermissionGranted = ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        // A location is requested only for tags without stored coordinates.
                        // Otherwise a null location passes through and nothing is enqueued.
                        if (hasNoCoordinates && locationPermissionGranted) {
                            // Get location
                            ObservableLocationApiClient(applicationContext, gpsListener).getLocationWithTimeout().onErrorComplete()
                                .map<Triple<PatrolInstance?, Location?, PatrolTag>> { location ->
                                    Triple(patrolInstance, location, patrolTag)
                                }
                        } else {
                            // Location present or missing permission pass through
                            Maybe.just<Triple<PatrolInstance?, Location?, PatrolTag>>(Triple(patrolInstance, null, patrolTag))
                        }
                    }
                }
            }.doOnNext { (patrolInstance, location, patrolTag) ->
                if (location != null) {
                    // A GPS record is queued only when a location was obtained for a tag without
                    // coordinates.
                    enqueuer.createGps(patrolInstance, LocationWrapper(location, null), patrolTag)
                }
            }
            .subscribe({

            }, { t ->
                Log.e(TAG, "An error occurred during beacon observing", t)
            })
    }
}
