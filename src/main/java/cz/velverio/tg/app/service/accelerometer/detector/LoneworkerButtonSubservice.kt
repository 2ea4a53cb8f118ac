/*
 * Raises the LONEWORKER alarm from a timer instead of sensor data. The configuration from
 * preferences is switched onto the periodic-confirmation work-shift timer, and each detection run
 * asks AlarmScheduler for a schedule that many minutes ahead, turning its result into the alarm
 * type.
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
import cz.velverio.tg.app.service.AlarmScheduler
import cz.velverio.tg.common.enums.MobileAlarmType
import cz.velverio.tg.common.prefs.LoneworkerButtonSubserviceConfiguration
import cz.velverio.tg.common.prefs.Preferences
import cz.velverio.tg.common.prefs.SwitchableConfiguration

import io.reactivex.Flowable
import io.reactivex.Single

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope

/**
 * The [LoneworkerButtonSubservice] implements alarm detection for the Loneworker state.
 * See [MobileAlarmType]
 */
class LoneworkerButtonSubservice(
    context: Context,
    enqueuer: Enqueuer,
    preferences: Preferences,
    sensorManager: SensorManager,
    powerManager: PowerManager,
    loneWorkerWarningDao: LoneWorkerWarningDao,
    mobileDeviceAlarmDao: MobileDeviceAlarmDao,
    private val alarmScheduler: AlarmScheduler,
    private val applicationScope: CoroutineScope,
    private val workShiftManager: WorkShiftManager
) : Detector<LoneworkerButtonSubserviceConfiguration>(detectorName, context, enqueuer, preferences, sensorManager, powerManager, loneWorkerWarningDao, mobileDeviceAlarmDao, arrayOf(alarmType), applicationScope, workShiftManager) {
    /**
     * Supplies the name and the only alarm type that the constructor passes to Detector.
     */
    companion object {
        private val detectorName = LoneworkerButtonSubservice::class.java.simpleName
        private val alarmType = MobileAlarmType.LONEWORKER
    }

    /**
     * switchMap drops the timer flow of the previous configuration whenever a new configuration is
     * emitted.
     */
    override fun createSensorFlow(): Flowable<SwitchableConfiguration<LoneworkerButtonSubserviceConfiguration>> {
        // filter the flowable according to periodic confirmation shift warnings
        val flowable = preferences.observeLoneWorkerButtonConfiguration()
            .switchMap { observeWorkShiftTimer(it, WorkShiftType.PERIODIC_CONFIRMATION) }

        return flowable
    }

    /**
     * The configured interval is taken as a count of minutes.
     */
    override fun createDetectionSingle(options: LoneworkerButtonSubserviceConfiguration): Single<MobileAlarmType> {
        val alarmStartTime = options.interval.toLong()

        // Every value the schedule emits is replaced by LONEWORKER, so the detection result
        // depends only on when the schedule completes.
        return alarmScheduler.schedule(alarmStartTime, TimeUnit.MINUTES, true)
            .map { alarmType }
    }
}
