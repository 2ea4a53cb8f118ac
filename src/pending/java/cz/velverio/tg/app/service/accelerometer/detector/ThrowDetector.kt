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
        /**
         * 100_000 ms, that is 100 seconds, handed to Detector as its cooldown.
         */
        private const val COOLDOWN_MS = 100_000

        /**
         * Both tests must pass: at least c() samples at or below e(), and at least b() samples at
         * or above d(). An empty array fails whenever either minimum is above zero.
         */
        private fun isThrow(configuration: ThrowDetectorConfiguration, values: FloatArray): Boolean {
            if (values.count { it <= configuration.e() } < configuration.c()) {
                return false
            }
            if (values.count { it >= configuration.d() } < configuration.b()) {
                return false
            }
            return true
        }

        private fun shockAlarm(it: FloatArray): MobileAlarmType {
            return alarmType
        }
    }

    override fun createSensorFlow(): Flowable<*> {
        return preferences.observeThrowDetectorConfiguration()
            .t()
            .switchMap { observeWorkShiftTimer(it, WorkShiftType.LONE_WORKER) }
    }

    override fun detect(options: ThrowDetectorConfiguration): Single<MobileAlarmType> {
        // The threshold is the midpoint of e() and d(), e.g. e()=2 and d()=20 give 11.
        return observeMagnitudes(options.a(), (options.e() + options.d()) / 2f)
                .filter { mags -> isThrow(options, mags) }
                .firstOrError()
                .map { shockAlarm(it) }
    }
}
