package cz.velverio.tg.app.service.accelerometer.detector

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.PowerManager
import android.util.Log

import cz.velverio.tg.app.dao.LoneWorkerWarningDao
import cz.velverio.tg.app.dao.MobileDeviceAlarmDao
import cz.velverio.tg.app.model.LoneWorkerWarning
import cz.velverio.tg.app.model.MobileDeviceAlarm
import cz.velverio.tg.app.repo.queue.Enqueuer
import cz.velverio.tg.app.repo.workshift.WorkShiftManager
import cz.velverio.tg.app.repo.workshift.entity.WorkShiftType
import cz.velverio.tg.common.enums.MobileAlarmType
import cz.velverio.tg.common.prefs.Preferences
import cz.velverio.tg.common.prefs.SwitchableConfiguration
import cz.velverio.tg.common.reactive.observeSensor
import cz.velverio.tg.common.reactive.switchMapWithWakeLock

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import kotlin.jvm.internal.Ref
import kotlin.math.sqrt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.reactivestreams.Publisher

/**
 * Generic class for detectors that create pre-alarm entries and enqueue pre-alarm events.
 *
 * Use [detectionStream] to start the detection.
 *
 * @param O type of options for the detection
 */
abstract class Detector<O>(
    protected val TAG: String,
    private val context: Context,
    private val enqueuer: Enqueuer,
    protected val preferences: Preferences,
    private val sensorManager: SensorManager,
    private val powerManager: PowerManager,
    private val loneWorkerWarningDao: LoneWorkerWarningDao,
    private val mobileDeviceAlarmDao: MobileDeviceAlarmDao,
    private val alarmTypes: Array<MobileAlarmType>,
    private val applicationScope: CoroutineScope,
    private val workShiftManager: WorkShiftManager,
    private val samplingPeriod: Int = 0,

) {
    /**
     * The alarm types concatenated by comma.
     */
    val label: String by lazy { alarmTypes.joinToString(",") }

    /**
     * Each success creates one warning entry and enqueues one pre-alarm event.
     */
    protected abstract fun createDetectionSingle(options: O): Single<MobileAlarmType>
    protected abstract fun createSensorFlow(): Flowable<SwitchableConfiguration<O>>

    /**
     * Get an accelerometer sensor.
     *
     * @return the default accelerometer sensor
     * @throws IllegalArgumentException if there is no default accelerometer
     */
    protected val accelerometer: Sensor
        get() = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
                ?: throw IllegalArgumentException("default accelerometer sensor not found")

    /**
     * An [Observable] that emits accelerometer data.
     */
    protected fun observeAccelerometer(): Observable<AccelerometerData> {
        Log.v(TAG, "[lone-worker][$label] observe accelerometer")
        // A samplingPeriod of 0 matches SensorManager.SENSOR_DELAY_FASTEST.
        return sensorManager.observeSensor(accelerometer, samplingPeriod)
            .map { AccelerometerData(it.values[0], it.values[1], it.values[2], it.timestamp) }
    }

    /**
     * An [Observable] that emits a buffer of magnitudes aggregated from accelerometer X, Y, Z axes.
     *
     * The underlying data structure is a circular buffer.
     *
     * @param bufferSize the size of the buffer
     * @param initial the initial value for the magnitude
     */
    protected fun observeMagnitudes(bufferSize: Int, initial: Float): Observable<FloatArray> {
        Log.v(TAG, "[lone-worker][$label] observe magnitudes")
        // bufferSize must be positive. With 0, the first write throws
        // ArrayIndexOutOfBoundsException.
        val buffer = FloatArray(bufferSize) { initial }
        // Ref.IntRef is a mutable counter captured by the map lambda. The buffer and index are
        // created once per call, so every subscriber to the returned Observable shares and
        // advances them.
        val insertIndex = Ref.IntRef()
        return sensorManager.observeSensor(accelerometer, samplingPeriod)
            .map {
                // Calculate magnitude
                val (x, y, z) = it.values
                // Euclidean norm including gravity, e.g. (3, 4, 0) gives 5. A device at rest reads
                // about 9.81 m/s².
                val magnitude = sqrt(x * x + y * y + z * z)
                // Store the value in the buffer
                buffer[insertIndex.element++] = magnitude
                // Loop back to the start of the cyclic buffer (if needed)
                if (insertIndex.element >= buffer.size) {
                    // Wraps so the oldest sample is overwritten. With bufferSize 4, writes go to
                    // indices 0,1,2,3,0,… The same array instance is emitted each time, so its
                    // contents change after emission.
                    insertIndex.element = 0
                }
                // Return the buffer itself
                buffer
            }
    }

    /**
     * Emits a [LoneWorkerWarning] for each pre-alarm raised by the detection.
     */
    fun detectionStream(
        preferences: Preferences
    ): Flowable<*> {
        // Skips configs equal to the previous one, so re-emitting the same config does not restart
        // detection.
        val sensor = createSensorFlow()
            .subscribeOn(Schedulers.computation())
            .distinctUntilChanged()
        // Partial wake lock keeps the CPU running with the screen off. One lock is created per
        // detectionStream call.
        val wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "cz.velverio.tg:Detector")
        // Order matters. Each switchMap cancels the previous inner stream when a new config
        // arrives, so a changed config stops a running detection. Detection starts only if neither
        // an existing alarm nor an unsent warning disabled the config.
        return sensor
            .switchMapWithWakeLock(wakeLock) { it.isEnabled }
            .switchMap { checkExistingAlarms(it) }
            .distinctUntilChanged()
            .switchMap { checkWorkShiftWarnings(it) }
            .distinctUntilChanged()
            .switchMapSingle { startDetectionIfEnabled(it) }
            .switchMapSingle { createPreAlarmEntryInDatabase(it, preferences) }

    }

    /**
     * @return a [Publisher] of [cfg], disabled while an alarm of [alarmTypes] exists in the database
     */
    private fun checkExistingAlarms(cfg: SwitchableConfiguration<O>): Publisher<SwitchableConfiguration<O>> {
        if (cfg.isEnabled) {
            Log.v(TAG, "[lone-worker][$label] check if alarm exists")
            return mobileDeviceAlarmDao
                .observeByTypes(alarmTypes)
                .distinctUntilChanged()
                .map { exists ->
                    Log.v(TAG, "[lone-worker][$label] mobile device alarm exists check")
                    if (exists) {
                        Log.d(TAG, "[lone-worker][$label] not starting detection because an alarm exists in the database")
                        // The options stay but are not used: a disabled config never reaches
                        // the options dereference.
                        cfg.copy(enabled = false)
                    } else {
                        Log.d(TAG, "[lone-worker][$label] mobile device alarm doesn't exist, starting detection")
                        cfg
                    }
                }
        }
        // Disabled configs pass through without observing the database.
        return Flowable.just(cfg)
    }

    /**
     * @return a [Publisher] of [cfg], disabled while unsent [LoneWorkerWarning]s exist in the database
     */
    private fun checkWorkShiftWarnings(cfg: SwitchableConfiguration<O>): Publisher<SwitchableConfiguration<O>> {
        if(cfg.isEnabled) {
            Log.v(TAG, "[lone-worker][$label] start observing if warning exist")
            return loneWorkerWarningDao
                    .observeUnsent()
                    .distinctUntilChanged()
                    .map { unsentLoneWorkers ->
                        if(unsentLoneWorkers.isNotEmpty()) {
                            Log.d(TAG, "[lone-worker][$label] wait for 1 hour timeout of LoneWorkerWarning")
                            cfg.copy(enabled = false)
                        } else {
                            Log.d(TAG, "[lone-worker][$label] no active LoneWorkerWarning in the database")
                            cfg
                        }
                    }
            } else {
            // Disabled configs pass through without observing the database.
            return Flowable.just(cfg)
        }
    }



    private fun startDetectionIfEnabled(cfg: SwitchableConfiguration<O>): Single<MobileAlarmType> {
        val enabled = cfg.isEnabled
        val options = cfg.optionsValue
        // A disabled config yields Single.never, so nothing is emitted until a newer config
        // replaces it.
        return if (enabled) {
            Log.i(TAG, "[lone-worker][$label] starting detection")
            // Enabled configs must carry non-null options. Otherwise this throws and errors the
            // stream.
            createDetectionSingle(options!!).doFinally { Log.i(TAG, "[lone-worker][$label] stop detection") }
        } else Single.never<MobileAlarmType>()
    }

    /**
     * Creates pre-alarm entry in [LoneWorkerWarningDao].
     */
    private fun createPreAlarmEntryInDatabase(alarmInfo: MobileAlarmType, preferences: Preferences): Single<LoneWorkerWarning> {
        Log.i(TAG, "[lone-worker][$label] create persistent pre-alarm entry")
        // Relies on every MobileAlarmType name existing in MobileDeviceAlarm.Type. An unmatched
        // name throws IllegalArgumentException.
        val alarmType = MobileDeviceAlarm.Type.valueOf(alarmInfo.toString())
        // Only LONEWORKER uses the lone-worker interval. Every other type uses the accelerometer
        // warning interval.
        val timeout = when (alarmType) {
            MobileDeviceAlarm.Type.LONEWORKER -> preferences.loneWorkerIntervalWarn.toLong()
            else -> preferences.accelWarnInterval.toLong()
        }
        val warning = LoneWorkerWarning().apply {
            type = alarmType
            createdAt = System.currentTimeMillis()
            this.timeout = timeout
        }
        // The event is enqueued only after the entry is stored. A failed insert errors this
        // Single, which terminates the whole detection stream. If the new entry appears in
        // observeUnsent, the config becomes disabled and the detection is replaced by
        // Single.never.
        return loneWorkerWarningDao.createAsync(warning).doOnSuccess { item ->
            enqueuer.loneWorkerAlarm("MobileDevicePreAlarmRaisedEvent", item.type, false)
            }
    }

    /**
     * Emits [cfg] while the next timer of the work shift is active, otherwise [cfg] with detection disabled.
     */
    fun observeWorkShiftTimer(cfg: SwitchableConfiguration<O>, type: WorkShiftType): Flowable<SwitchableConfiguration<O>> = Observable.create<SwitchableConfiguration<O>> { emitter ->
            val job = applicationScope.launch {
                // Converted with BackpressureStrategy.LATEST, so a slow downstream sees only the
                // newest config.
                when (type) {
                    WorkShiftType.LONE_WORKER -> {
                        workShiftManager.observeWorkShiftNextTimerLoneWorker().collect {
                            // When outside the shift, the options are kept and only the enabled
                            // flag is cleared.
                            if (it.isInWorkShift) {
                                // Next timer is active
                                emitter.onNext(cfg)
                            } else  {
                                // Next timer has already passed, the detector should not run
                                emitter.onNext(cfg.copy(enabled = false))
                            }

                        }
                    }
                    WorkShiftType.PERIODIC_CONFIRMATION -> {
                        workShiftManager.observeWorkShiftNextTimerPeriodicConfirmation().collect {
                            if (it.isInWorkShift) {
                                // Next timer is active
                                emitter.onNext(cfg)
                            } else  {
                                // Next timer has already passed, the detector should not run
                                emitter.onNext(cfg.copy(enabled =false))
                            }
                        }
                    }
                }
            }
            emitter.setCancellable { job.cancel() }
    }.toFlowable(BackpressureStrategy.LATEST)

}
