package cz.velverio.tg.app.service.accelerometer.detector

import android.content.Context
import android.hardware.SensorManager
import android.os.PowerManager
import android.util.Log

import cz.velverio.tg.app.dao.LoneWorkerWarningDao
import cz.velverio.tg.app.dao.MobileDeviceAlarmDao
import cz.velverio.tg.app.repo.queue.Enqueuer
import cz.velverio.tg.app.repo.workshift.WorkShiftManager
import cz.velverio.tg.app.repo.workshift.entity.WorkShiftType
import cz.velverio.tg.common.enums.MobileAlarmType
import cz.velverio.tg.common.prefs.IdleDetectorConfiguration
import cz.velverio.tg.common.prefs.Preferences
import cz.velverio.tg.common.prefs.SwitchableConfiguration

import io.reactivex.Flowable
import io.reactivex.Single

import kotlin.math.sqrt

import kotlinx.coroutines.CoroutineScope

/**
 * The IdleDetector implements alarm detection for the IDLE state.
 * See [MobileAlarmType]
 *
 * The detection logic is computing the signal-magnitude vector from samples. The sample has
 * to exceed a certain threshold in order to the alarm not be triggered.
 */
class IdleDetector(
    context: Context,
    enqueuer: Enqueuer,
    preferences: Preferences,
    powerManager: PowerManager,
    sensorManager: SensorManager,
    loneWorkerWarningDao: LoneWorkerWarningDao,
    mobileDeviceAlarmDao: MobileDeviceAlarmDao,
    private val applicationScope: CoroutineScope,
    private val workShiftManager: WorkShiftManager
) : Detector<IdleDetectorConfiguration>(detectorName, context, enqueuer, preferences, sensorManager, powerManager, loneWorkerWarningDao, mobileDeviceAlarmDao, arrayOf(alarmType), applicationScope, workShiftManager, 100000) {
    /**
     * Kept in the companion because both values feed the superclass constructor call.
     */
    companion object {
        private val detectorName = IdleDetector::class.java.simpleName
        private val alarmType = MobileAlarmType.IDLE
    }

    /**
     * A new configuration restarts the shift timer. switchMap drops the timer built from the older
     * configuration.
     */
    override fun createSensorFlow(): Flowable<SwitchableConfiguration<IdleDetectorConfiguration>> {
        // filter the flowable according to lone-worker shift warnings
        val flowable = preferences.observeIdleDetectorConfiguration()
            .switchMap { observeWorkShiftTimer(it, WorkShiftType.LONE_WORKER) }

        return flowable
    }

    override fun createDetectionSingle(options: IdleDetectorConfiguration): Single<MobileAlarmType> {
        // Example: an interval of 5 gives 300,000,000,000 ns.
        val intervalTimeNs = options.interval.toLong() * 60000000000L // convert minutes to nanoseconds

        return observeAccelerometer()
            // buffer 2 events into one window for delta computation
            .buffer(2, 1)
            .map { vector ->
                val deltaX = vector[0].x - vector[1].x
                val deltaY = vector[0].y - vector[1].y
                val deltaZ = vector[0].z - vector[1].z
                val vecDiff =
                    sqrt((deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ).toDouble())
                val deltaT = vector[1].timestamp - vector[0].timestamp // in NS

                Triple(vecDiff, vector[1].timestamp, deltaT)
            }
            // calculation of average 3 deltas sliding with 1 event to move window
            .buffer(3, 1)
            .map {
                // Start and end both take the newest timestamp. Three gaps totalling 10 s or more
                // give a sum of 0.0, so a gap never counts as movement.
                IdleDetectorState(
                    startTime = it[2].second,
                    endTime = it[2].second,
                    sample = IdleDetectorSample(
                        if (it[0].third + it[1].third + it[2].third < 10000000000L) { // < 10s
                            // buffer is full enough (period of 10s)
                            it[0].first + it[1].first + it[2].first
                        } else {
                            // the buffer is not full enough to calculate deltas
                            0.0
                        },
                        it[2].third
                    )
                )
            }
            .scan { accumulator, idleDetectorState ->
                val newStartTime: Long = if (idleDetectorState.sample!!.timespan > intervalTimeNs) {
                    Log.e(TAG, "[lone-worker][$alarmType] missed events for a very large period ${idleDetectorState.sample!!.timespan}, producing alarm")
                    // With a start of 0, the filter below passes as soon as the end time exceeds
                    // the interval.
                    0 // reset on large events
                } else if (idleDetectorState.sample!!.timespan > 10000000000L) { // > 10s
                    // Example: a start at 100 s and a 30 s gap move the start to 130 s, so the gap
                    // itself is not counted as idle time.
                    Log.e(TAG, "[lone-worker][$alarmType] missed events for a period of ${idleDetectorState.sample!!.timespan / 1000000000L} seconds, compensating")
                    // compensate for a sudden gap in the events
                    // update the start time by the time between events
                    accumulator.startTime + idleDetectorState.sample!!.timespan
                } else if (idleDetectorState.sample!!.vecDiffSum <= getThresholdMultiplier()) {
                    // didn't pass the criterion, keep the start time
                    accumulator.startTime
                } else {
                    // passed the criterion, record current time as new start time
                    idleDetectorState.endTime
                }

                // Only the start time is carried forward. The incoming item always has a sample,
                // so the reads above do not depend on the accumulator's null sample.
                IdleDetectorState(startTime = newStartTime, endTime = idleDetectorState.endTime, sample = null)
            }
            .filter {
                val startTime = it.startTime
                val endTime = it.endTime

                // The alarm fires when no sum above the threshold has moved the start time for
                // longer than the interval.
                endTime - startTime > intervalTimeNs
            }
            .firstOrError()
            .map { alarmType }
    }

    private fun getThresholdMultiplier(): Double {
        // Called for every sample, so an unlisted vendor logs a warning each time.
        return when (accelerometer.vendor) {
            "Kionix" -> 2.0
            "MTK" -> 1.0
            else -> {
                Log.w(TAG, "Uncalibrated sensor '${accelerometer.vendor}' '${accelerometer.name}' '${accelerometer.maximumRange}' '${accelerometer.resolution}' using default threshold")
                1.0
            }
        }
    }
}
