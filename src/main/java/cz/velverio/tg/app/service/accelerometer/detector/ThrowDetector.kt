/*
 * Watches accelerometer magnitudes for a throw-like pattern and reports it as a SHOCK alarm
 * through the Detector base class. createSensorFlow follows the throw configuration, skipping
 * repeated values. It passes each new configuration to observeWorkShiftTimer for lone-worker
 * shifts, and switchMap drops the stream built for the previous configuration.
 * createDetectionSingle reads arrays of magnitudes sized by options.count and keeps only those
 * that pass isThrow.
 */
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
import cz.velverio.tg.common.prefs.Preferences
import cz.velverio.tg.common.prefs.SwitchableConfiguration
import cz.velverio.tg.common.prefs.ThrowDetectorConfiguration

import io.reactivex.Flowable
import io.reactivex.Single

import kotlinx.coroutines.CoroutineScope

class ThrowDetector(
    context: Context,
    enqueuer: Enqueuer,
    preferences: Preferences,
    sensorManager: SensorManager,
    powerManager: PowerManager,
    loneWorkerWarningDao: LoneWorkerWarningDao,
    mobileDeviceAlarmDao: MobileDeviceAlarmDao,
    private val applicationScope: CoroutineScope,
    private val workShiftManager: WorkShiftManager
) : Detector<ThrowDetectorConfiguration>(
    TAG, context, enqueuer, preferences, sensorManager, powerManager, loneWorkerWarningDao, mobileDeviceAlarmDao, arrayOf(alarmType), applicationScope, workShiftManager, COOLDOWN_MS
) {
    companion object {
        private val TAG = ThrowDetector::class.java.simpleName
        private val alarmType = MobileAlarmType.SHOCK
        private const val COOLDOWN_MS = 100_000

        /**
         * Both tests must pass: at least countUnder samples at or below thresholdLow, and at least
         * countOver samples at or above thresholdHigh. An empty array fails whenever either
         * minimum is above zero.
         */
        private fun isThrow(configuration: ThrowDetectorConfiguration, values: FloatArray): Boolean {
            // With thresholdLow 2 and countUnder 3, the values [1, 2, 5, 25] have only two samples
            // at or below 2, so the check returns false before the high test runs.
            if (values.count { it <= configuration.thresholdLow } < configuration.countUnder) {
                return false
            }
            // With thresholdHigh 20 and countOver 1, the same values pass this test because 25
            // counts.
            if (values.count { it >= configuration.thresholdHigh } < configuration.countOver) {
                return false
            }
            return true
        }

        /**
         * Ignores the samples and returns SHOCK for every match.
         */
        private fun shockAlarm(it: FloatArray): MobileAlarmType {
            return alarmType
        }
    }

    override fun createSensorFlow(): Flowable<SwitchableConfiguration<ThrowDetectorConfiguration>> {
        // distinctUntilChanged compares by equals, so a configuration that is emitted again
        // unchanged does not rebuild the timer stream.
        return preferences.observeThrowDetectorConfiguration()
            .distinctUntilChanged()
            .switchMap { observeWorkShiftTimer(it, WorkShiftType.LONE_WORKER) }
    }

    /**
     * firstOrError makes the Single succeed with the first array that passes isThrow. It fails if
     * the magnitude stream completes with no match.
     */
    override fun createDetectionSingle(options: ThrowDetectorConfiguration): Single<MobileAlarmType> {
        // The initial magnitude is the midpoint of the thresholds, e.g. 2 and 20 give 11.
        return observeMagnitudes(options.count, (options.thresholdLow + options.thresholdHigh) / 2f)
                .filter { mags -> isThrow(options, mags) }
                .firstOrError()
                .map { shockAlarm(it) }
    }
}
