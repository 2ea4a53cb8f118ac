package cz.velverio.tg.app.service.accelerometer.detector

import android.content.Context
import android.hardware.SensorManager
import android.os.PowerManager

import cz.velverio.tg.app.dao.LoneWorkerWarningDao
import cz.velverio.tg.app.dao.MobileDeviceAlarmDao
import cz.velverio.tg.app.repo.queue.Enqueuer
import cz.velverio.tg.app.repo.workshift.WorkShiftManager
import cz.velverio.tg.app.repo.workshift.entity.WorkShiftType
import cz.velverio.tg.common.enums.MobileAlarmType
import cz.velverio.tg.common.prefs.AngleDetectorConfiguration
import cz.velverio.tg.common.prefs.Preferences
import cz.velverio.tg.common.prefs.SwitchableConfiguration

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single

import java.util.concurrent.TimeUnit

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.sqrt

import kotlinx.coroutines.CoroutineScope

class AngleDetector(
    context: Context,
    enqueuer: Enqueuer,
    preferences: Preferences,
    sensorManager: SensorManager,
    powerManager: PowerManager,
    loneWorkerWarningDao: LoneWorkerWarningDao,
    mobileDeviceAlarmDao: MobileDeviceAlarmDao,
    private val applicationScope: CoroutineScope,
    private val workShiftManager: WorkShiftManager,
) :
    Detector<AngleDetectorConfiguration>(
        TAG,
        context,
        enqueuer,
        preferences,
        sensorManager,
        powerManager,
        loneWorkerWarningDao,
        mobileDeviceAlarmDao,
        arrayOf(ALARM_TYPE),
        applicationScope,
        workShiftManager,
        100000) {

    override fun createSensorFlow(): Flowable<SwitchableConfiguration<AngleDetectorConfiguration>> {
        // Because of switchMap, each configuration change drops the running detection and starts a
        // new one with the new options.
        return preferences.observeAngleDetectorConfiguration()
            .distinctUntilChanged()
            .switchMap { observeWorkShiftTimer(it, WorkShiftType.LONE_WORKER) }
    }

    /**
     * Emits ALARM_TYPE once for the first tilt that lasts longer than options.time. If the sample
     * stream completes without one, the Single fails.
     */
    override fun createDetectionSingle(options: AngleDetectorConfiguration): Single<MobileAlarmType> {
        // Sample timestamps are compared in nanoseconds, so time=30 gives 30_000_000_000.
        val timeoutNs = TimeUnit.SECONDS.toNanos(options.time.toLong())

        return observeAccelerometer()
            .toFlowable(BackpressureStrategy.LATEST)
            // map samples to angle
            .map {
                AngleDetectorSample(computeAngle(it), it.timestamp)
            }
            // map samples to states
            .map {
                AngleDetectorState(it.timestamp, it.timestamp, it)
            }
            // collapse angle detector states
            .scan { state, state1 -> selectState(options, state, state1) }
            // keep only states that lasted longer than the timeout
            .filter { hasElapsed(it, timeoutNs) }
            // produce the alarm type
            .map {
                ALARM_TYPE
            }
            // quit after the first alarm only
            .firstOrError()
    }

    private fun computeAngle(data: AccelerometerData): Float {
        // An all-zero reading would divide by zero, so it counts as 0 degrees, which is in range.
        if (data.x == 0f && data.y == 0f && data.z == 0f) return 0f

        // This is the angle between the y axis and the measured vector. abs(y) folds it into 0..90
        // degrees: y=9.81 alone gives 0, z=9.81 alone gives 90.
        val angle1 = acos(abs(data.y) / sqrt((data.x * data.x + data.y * data.y + data.z * data.z).toDouble()))
        return ((angle1 / (PI / 2)) * 90).toFloat()
    }

    /**
     * Merges two states: keeps the start of [a] while the angle of [b] is outside the allowed range,
     * otherwise starts again at [b].
     */
    private fun selectState(
        options: AngleDetectorConfiguration,
        a: AngleDetectorState,
        b: AngleDetectorState,
    ): AngleDetectorState {
        // b is always a freshly mapped state carrying a sample. Merged states drop theirs and only
        // come back as a.
        val sample = b.sample!!
        val angle = sample.angle
        val initialized = AngleDetectorState(if (angle < 0f || angle > options.max) {
            // angle out of range, keep the running start
            a.start
        } else {
            // angle in range, start again
            b.start
        }, b.end, null) // end is taken from the latest sample
        return initialized
    }

    /**
     * Test if end - start > timeout
     */
    private fun hasElapsed(state: AngleDetectorState, timeoutNs: Long): Boolean {
        // The comparison is strict, so a tilt lasting exactly the timeout does not alarm.
        return (state.end - state.start) > timeoutNs
    }

    companion object {
        private val TAG = AngleDetector::class.java.simpleName
        private val ALARM_TYPE = MobileAlarmType.ANGLE
    }
}
