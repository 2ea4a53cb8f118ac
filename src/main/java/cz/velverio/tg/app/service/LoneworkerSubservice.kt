/*
 * Turns lone-worker warnings into a timed pre-alarm and, if nobody cancels it, an escalation.
 * createSubscription watches unsent warnings in the DAO, prunes them with processPreAlarms and
 * hands the surviving warning to raisePreAlarm. raisePreAlarm shows a notification, plays sound,
 * counts down and may track location; if the countdown completes, escalatePreAlarm runs the
 * actions chosen in preferences (portal alarm, call, SMS). A "confirm all" broadcast runs
 * rescheduleWarnings, which disposes the countdown held in the shared preAlarmDisposable and
 * removes the unsent warnings, so a later escalation is skipped.
 */
package cz.velverio.tg.app.service

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Location
import android.util.Log
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker

import cz.velverio.location.GpsListener
import cz.velverio.location.ObservableLocationApiClient
import cz.velverio.tg.app.R
import cz.velverio.tg.app.dao.LoneWorkerWarningDao
import cz.velverio.tg.app.dao.MobileDeviceAlarmDao
import cz.velverio.tg.app.dao.PersonDao
import cz.velverio.tg.app.dao.toSingle
import cz.velverio.tg.app.model.LoneWorkerWarning
import cz.velverio.tg.app.model.MobileDeviceAlarm
import cz.velverio.tg.app.model.Principal
import cz.velverio.tg.app.repo.dashboard.CountDownEventBus
import cz.velverio.tg.app.repo.queue.Enqueuer
import cz.velverio.tg.app.service.accelerometer.detector.AngleDetector
import cz.velverio.tg.app.service.accelerometer.detector.Detector
import cz.velverio.tg.app.service.accelerometer.detector.FallDetector
import cz.velverio.tg.app.service.accelerometer.detector.IdleDetector
import cz.velverio.tg.app.service.accelerometer.detector.LoneworkerButtonSubservice
import cz.velverio.tg.app.service.accelerometer.detector.ThrowDetector
import cz.velverio.tg.app.utils.DbUtils
import cz.velverio.tg.app.utils.LoneWorker
import cz.velverio.tg.common.Subservice
import cz.velverio.tg.common.prefs.Preferences
import cz.velverio.tg.common.reactive.observeBroadcast

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Built on Subservice, which receives the tag and context; the base class supplies the
 * broadcastManager and applicationContext used below and consumes the disposable returned by
 * createSubscription.
 */
class LoneworkerSubservice(
        private val applicationScope: CoroutineScope,
        private val context:                Context,                 // Application context
        private val countDownEventBus: CountDownEventBus,
        private val enqueuer:               Enqueuer,
        private val gpsListener:            GpsListener,
        private val notificationManager:    NotificationManager,     // System notification manager
        private val preferences:            Preferences,             // User preferences
        // Detectors
        private val angleDetector:               AngleDetector,
        private val idleDetector:                IdleDetector,
        private val throwDetector:               ThrowDetector,
        private val fallDetector:                FallDetector,
        private val loneworkerButtonSubservice : LoneworkerButtonSubservice,
        // DAOs
        private val loneWorkerWarningDao:   LoneWorkerWarningDao,    // DAO for lone worker warnings
        private val mobileDeviceAlarmDao:   MobileDeviceAlarmDao,    // DAO for mobile alarms
        private val personDao: PersonDao
) : Subservice(TAG, context) {

    companion object {
        /**
         * this tag is used consistently in whole class
         */
        private val TAG = LoneworkerSubservice::class.java.simpleName
    }

    // Mutable fields
    private var preAlarmDisposable: Disposable? = null

    /**
     * Stops a running pre-alarm and, for every unsent warning, enqueues a pre-alarm cancel event
     * and removes the warning from the database.
     */
    private fun rescheduleWarnings() {
        Log.d(TAG, "[lone-worker] rescheduling warnings!")
        Log.d(TAG, "[lone-worker] since we will not send pre-alarm, confirm popup will not be shown")

        // Disposing the running countdown triggers its doFinally, which stops the sound and
        // location tracking. It does not trigger doOnComplete, so no escalation follows.
        preAlarmDisposable?.dispose()   // potentially used by raisePreAlarm
        cancelNotification()        // potentially called by raisePreAlarm

        // Each warning is deleted only after its cancel event has been enqueued, because the
        // delete is chained with flatMap. Once deleted, a warning fails the existsById check in
        // escalatePreAlarm.
        loneWorkerWarningDao
                .loadUnsentAsync()
                .toFlowable()
                .flatMapIterable { it }
                .flatMapSingle { warning ->
                    Log.d(TAG, "[lone-worker] upload rescheduled and canceled! $warning")
                    // toSingle wraps the enqueue call so that it can be chained into the deletion.
                    toSingle {
                        enqueuer
                                .loneWorkerAlarm(
                                        "MobileDevicePreAlarmCanceledEvent",
                                        warning.type,
                                        false)
                    }
                            .flatMap { loneWorkerWarningDao.deleteAsync(warning) }
                }
                .subscribe { warning ->
                    Log.i(TAG, "[lone-worker] canceled pre-alarm $warning")
                }
    }

    /**
     * Id 0 matches the id used by showNotification, so this removes the pre-alarm notification.
     */
    private fun cancelNotification() =
            notificationManager.cancel(0)

    /**
     * Called from the countdown's doOnComplete, which runs on the main thread because observeOn
     * sits upstream of it; the blockingGet calls below therefore block that thread.
     */
    private fun escalatePreAlarm(
            warning: LoneWorkerWarning,
            location: Location?,
            sample: BluetoothPatrolSubservice.Sample?) {
        Log.d(TAG, "[lone-worker][$warning] escalating pre-alarm! $warning")

        cancelNotification()

        // A confirm-all may have deleted the warning while the countdown was ending. A null or
        // false result from existsById both stop the escalation here.
        if (loneWorkerWarningDao.existsById(warning.id).blockingGet() != true) {
            Log.w(TAG, "[lone-worker][${warning.type}] pre-alarm cancelled by previous confirmAll")
            return
        }

        // Stores the warning again with sentAt set to the current time before any action runs.
        loneWorkerWarningDao.createAsyncWith(warning) { it.sentAt = System.currentTimeMillis() }.blockingGet()

        // The three actions below are checked independently, so any combination of them can run
        // for one escalation.
        if (preferences.isLoneWorkerActionAlarm) {
            Log.d(TAG, "[lone-worker] creating alarm on app portal")
            val dbRec = MobileDeviceAlarm().apply { type = warning.type }

            // The portal alarm is sent only after the local MobileDeviceAlarm record has been
            // created, and it uses the record returned by the DAO.
            mobileDeviceAlarmDao.createAsync(dbRec).subscribe(
                    { alarm -> createAlarm(sample, location, alarm) },
                    { e1 -> Log.e(TAG, "[lone-worker] failed to promote to alarm", e1) })
        }

        if (preferences.isLoneWorkerActionCall) {
            Log.d(TAG, "[lone-worker] start calling")

            // phone permission must be granted here for this to work!
            if (ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                Log.e(TAG, "Missing call permissions")
                Toast.makeText(context, context.getString(R.string.missing_call_permissions), Toast.LENGTH_SHORT).show()
            } else {
                // The configured call contacts are passed to DialerService as the "contacts"
                // extra.
                context.startService(
                        Intent(context, DialerService::class.java)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtra("contacts", preferences.loneWorkerCallContacts)
                )
            }
        }

        if (preferences.isLoneWorkerActionSms) {
            Log.d(TAG, "[lone-worker] start sending SMS")

            // sms permission must be granted here for this to work!
            if (ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
                Log.e(TAG, "Missing SMS permissions")
                Toast.makeText(context, context.getString(R.string.missing_sms_permissions), Toast.LENGTH_SHORT).show()
                // This return only skips the SMS, since it is the last action in the method.
                return
            }

            LoneWorker.createLoneWorkerSms(preferences, personDao, context, location, gpsListener)
        }
    }

    private fun createAlarm(
            sample: BluetoothPatrolSubservice.Sample?, location: Location?, alarm: MobileDeviceAlarm) {
        // Without pairing the principal is null, and that null is what DbUtils receives.
        val principal = if (preferences.isPaired)  Principal(preferences)
        else null

        if (sample != null) {
            Log.d(TAG, "[alarm][bluetooth] sample: ${sample.bluetoothAddress} ${sample.distance}")
        }

        val callInstance      = DbUtils.getPatrolInstanceForPrincipal(principal)
        val lastPatrolTagId   = preferences.lastPatrolTagId
        // The stored tag id is converted to Long for the lookup; with no stored id no tag is
        // attached.
        val lastPatrolTag     = if (lastPatrolTagId != null) DbUtils.getPatrolTagById(lastPatrolTagId.toLong()) else null
        // The location is the last fix captured during the countdown, or null if tracking was off
        // or produced nothing.
        val locationWrapper   = location?.let { LocationWrapper(it, null) }

        enqueuer.mobileDeviceAlarm(
                alarm,
                callInstance,
                lastPatrolTag,
                locationWrapper,
                false)
    }

    /**
     * Uses notification id 0, so a new pre-alarm replaces the previous notification and
     * cancelNotification removes it.
     */
    private fun showNotification() {
        val builder = NotificationCompat
                .Builder(context)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getText(R.string.lone_worker_notification_title))
                .setContentText(context.getText(R.string.lone_worker_notification_text))

        // Blue light, 500 ms on and 500 ms off.
        builder.setLights(Color.BLUE, 500, 500)
        builder.setStyle(NotificationCompat.InboxStyle())
        notificationManager.notify(0, builder.build())
    }

    /**
     * Removes outdated warnings and all but the earliest created pending warning from the database
     * and returns that one, if there is any.
     */
    private fun processPreAlarms(warnings: List<LoneWorkerWarning>): Maybe<LoneWorkerWarning> {
        // find all outdated warnings
        val now = System.currentTimeMillis()
        Log.d(TAG, "[lone-worker][pre-alarm] sub-processing: $warnings")

        // Relies on the caller sorting by outdatedTimestamp ascending. For now=100 and timestamps
        // [50, 90, 120, 200], the index is 2, so outdated=[50, 90]. The remaining two are sorted
        // by createdAt; the earliest created is kept and the other is deleted. If every timestamp
        // is at or before now, the index is -1 and the whole list counts as outdated.
        val outdatedIndex = warnings.indexOfFirst { now < it.outdatedTimestamp }
        val outdated = warnings.subList(0, if (outdatedIndex != -1) outdatedIndex else warnings.size)
        val newer = warnings.subList(outdated.size, warnings.size).sortedBy { it.createdAt }
        val autoCanceled = arrayListOf<LoneWorkerWarning>().apply {
            addAll(outdated)
            addAll(if (newer.isEmpty()) emptyList() else newer.subList(1, newer.size))
        }

        Log.d(TAG, "[lone-worker][pre-alarm] sub-processing[outdated=$outdated][first-created-in-future=$newer]")

        if (autoCanceled.isNotEmpty()) {
            // Blocks until the deletion finishes. The log text is chosen by comparing each deleted
            // warning's timestamp with now.
            val deletedWarnings = loneWorkerWarningDao.deleteAllAsync(autoCanceled).blockingGet()
            deletedWarnings.forEach { w ->
                if (w.outdatedTimestamp < now) {
                    Log.w(TAG, "[lone-worker][pre-alarm] Detected and removed zombie pre-alarm (warning)! $w")
                } else {
                    Log.w(TAG, "[lone-worker][pre-alarm] Detected and removed additional pre-alarm (warning) during processing! $w")
                }
            }
        }

        // An empty Maybe makes flatMapMaybe in createSubscription emit nothing for this DAO
        // emission.
        return if (newer.isEmpty()) {
            Log.d(TAG, "[lone-worker][pre-alarm] sub-processing empty!")
            Maybe.empty()
        } else {
            val warning = newer.first()
            Log.d(TAG, "[lone-worker][pre-alarm] sub-processing[processed=$warning]")
            Maybe.just(warning)
        }
    }

    private fun raisePreAlarm(loneWorkerWarning: LoneWorkerWarning) {
        // The order matters: disposing the previous countdown runs its doFinally, which stops the
        // playback service, and only then is the service started again for this warning. Vibration
        // is requested only when both the throw and fall detectors are disabled. Playback is
        // limited to the warning's timeout.
        Log.i(TAG, "[lone-worker][${loneWorkerWarning.type}] pre-alarm raised!")

        // display notification
        showNotification()

        // broadcast the warning
        context.sendBroadcast(Intent("lone_worker_filter_warn"))

        // do it really in sequence, new pre-alarm can be raised, stop previous one if exists
        preAlarmDisposable?.dispose()

        // play sound
        context.startService(
                Intent(context, AlarmPlaybackAndVibrationService::class.java)
                    .putExtra("vibrate", !preferences.isThrowDetectorEnabled && !preferences.isFallDetectorEnabled)
                    .putExtra("soundFile", "ALARM")
                    .putExtra("maxSeconds", loneWorkerWarning.timeout))

        // track location (if user enabled it in preferences)
        var location: Location? = null

        // Holds the location subscription so that doFinally can end it. The captured location
        // variable is overwritten on every fix and read once, when the countdown completes.
        val disposable = CompositeDisposable()
        // emit "timeout" times, once per second
        preAlarmDisposable =
            Observable.intervalRange(0, loneWorkerWarning.timeout, 0, 1, TimeUnit.SECONDS)
                .map { seconds -> loneWorkerWarning.timeout - seconds } // remaining seconds
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { seconds ->
                    Log.i(TAG, "[lone-worker][${loneWorkerWarning.type}] pre-alarm in progress! remaining time $seconds seconds")
                    // Each tick launches its own coroutine in the application scope, passing the
                    // total and the remaining seconds to the dashboard bus.
                    applicationScope.launch {
                        countDownEventBus.emitCountDown(loneWorkerWarning.timeout, seconds)
                    }
                }
                .doOnSubscribe {
                    // start tracking location if pre-alarm is in progress (if location tracking is allowed by user and permission granted)
                    if (preferences.isGpsEnabled) {
                        val hasCoarsePermission = PermissionChecker.checkSelfPermission(applicationContext, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                        val hasFinePermission = PermissionChecker.checkSelfPermission(applicationContext, android.Manifest.permission.ACCESS_FINE_LOCATION)

                        // Either the coarse or the fine location permission is enough to start
                        // tracking.
                        if (listOf(hasCoarsePermission, hasFinePermission).any { it == PackageManager.PERMISSION_GRANTED }) {
                            disposable.add(
                                ObservableLocationApiClient(context, gpsListener)
                                    .observeLocations()
                                    .subscribe(
                                        { location = it },
                                        { Log.e(TAG, it.localizedMessage ?: it.toString()) }
                                    )
                            )
                        }
                    }
                }
                .doOnComplete {
                    // Completion happens only if the countdown was never disposed, either by a
                    // newer pre-alarm or by confirm-all.
                    Log.i(TAG, "[lone-worker][${loneWorkerWarning.type}] pre-alarm not canceled! escalate alarm!")
                    context.sendBroadcast(Intent("lone_worker_filter_send"))
                    // The last Bluetooth sample is attached only when Bluetooth patrol is enabled
                    // in preferences.
                    val sample = if (preferences.isBluetoothPatrol) BluetoothPatrolSubservice.lastSampleRef.get() else null
                    escalatePreAlarm(loneWorkerWarning, location, sample = sample)
                }
                .doFinally {
                    // doFinally runs after completion, after an error and after dispose, so the
                    // sound and tracking stop in every case.
                    Log.d(TAG, "[lone-worker][${loneWorkerWarning.type}] pre-alarm at end completed! $loneWorkerWarning")

                    // stop the alarming sound
                    context.stopService(Intent(context, AlarmPlaybackAndVibrationService::class.java))

                    // disposable must be disposed, otherwise location tracking will continue
                    disposable.dispose()
                }
                .subscribe()
    }

    override fun createSubscription(): Disposable {
        // Only non-empty lists are processed, sorted by outdatedTimestamp because processPreAlarms
        // depends on that order. distinctUntilChanged drops a warning equal to the one just
        // raised, so a repeated DAO emission does not restart the countdown.
        val inProgress = loneWorkerWarningDao.observeUnsent()
                .doOnNext { Log.d(TAG, "[lone-worker][pre-alarm] outdated processing: $it") }
                .filter { it.isNotEmpty() }
                .map { it.sortedBy { w -> w.outdatedTimestamp } }
                .flatMapMaybe { processPreAlarms(it) }
                .distinctUntilChanged()
                .subscribe(
                        { warning ->
                            Log.d(TAG, "[lone-worker][pre-alarm] processor: $warning")
                            // raisePreAlarm disposes any countdown already running, so only the
                            // newest surviving warning is counted down.
                            raisePreAlarm(warning)
                        },
                        { e -> Log.e(TAG, "[lone-worker][pre-alarm] Fatal error an exception occurred in pre-alarm processor", e) }
                )

        // Listens through the base class's broadcastManager; every confirm-all broadcast cancels
        // the countdown and clears all unsent warnings.
        val confirm = broadcastManager.observeBroadcast(IntentFilter("lone_worker_filter_confirm_all")).subscribe { rescheduleWarnings() }

        // Each detector stream is subscribed with the current preferences, and its emissions are
        // only logged here. A completing stream throws IllegalStateException, because detectors
        // are expected to run for as long as the subscription lives.
        val pre = arrayOf<Detector<*>>(angleDetector, idleDetector, throwDetector, fallDetector, loneworkerButtonSubservice)   // detectors
                .map { detector ->
                    detector
                            .detectionStream(preferences)
                            .subscribe(
                                    { warning -> Log.i(TAG, "[lone-worker][${detector.label}] pre-alarm persistent entry created $warning") },
                                    { e -> Log.e(TAG, "[lone-worker][${detector.label}] fatal error an exception occurred in detector", e) },
                                    { throw IllegalStateException("[lone-worker][${detector.label}] detector destroyed!") }
                            )
                }

        // Disposing the returned composite stops the unsent-warning processor, the confirm
        // listener and every detector subscription.
        return CompositeDisposable(inProgress, confirm, *pre.toTypedArray())
    }
}
