/*
 * Runs three watchdog timers on the io scheduler, and each one is re-armed through switchMap
 * whenever its source emits. The timers cover sign-outs nearing their expected release, checked-in
 * persons exceeding the attendance timeout, and timer-created patrols not started in time.
 * createSubscription combines the three chains, so disposing its result stops them all. The asset
 * and attendance chains start only when something is pushed into their public subjects, while the
 * patrol chain reacts to local broadcasts. Each timer carries the time it was scheduled at in a
 * Container, and its handler uses that time as the event timestamp.
 */
package cz.velverio.tg.app

import android.content.Context
import android.content.IntentFilter
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.activeandroid.query.Select
import cz.velverio.tg.app.main.attendance.AttendanceMainFragment
import cz.velverio.tg.app.main.attendance.AttendanceViewModel
import cz.velverio.tg.app.model.PatrolInstance
import cz.velverio.tg.app.model.Person
import cz.velverio.tg.app.repo.asset.dao.AssetSignOutDao
import cz.velverio.tg.app.repo.asset.entity.AssetSignOut
import cz.velverio.tg.app.repo.queue.Enqueuer
import cz.velverio.tg.app.utils.DbUtils
import cz.velverio.tg.app.utils.Persistence
import cz.velverio.tg.common.Subservice
import cz.velverio.tg.common.Utils
import cz.velverio.tg.common.prefs.Preferences
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * System watchdog checking and handling wide variety of unusual situations.
 *
 * These include asset timeouts, attendance timeouts and some issues related to [PatrolInstance]s.
 */
class WatchdogSubservice(
    applicationContext: Context,
    private val assetSignOutDao: AssetSignOutDao,
    private val enqueuer: Enqueuer,
    private val preferences: Preferences,
    private val persistence: Persistence,
    private val lbm: LocalBroadcastManager
): Subservice(TAG, applicationContext) {
    companion object {
        private val TAG = WatchdogSubservice::class.java.name

        /**
         * Pairs the clock reading taken when a timer was armed with the entity it concerns;
         * handlers use this reading rather than the moment the timer fires.
         */
        data class Container<T> (val now: Long, val data: T)
    }

    /**
     * An emission only triggers a re-query; the emitted value is logged but does not decide which
     * sign-out is watched next.
     */
    val assetTimeoutSubject = PublishSubject.create<AssetSignOut>()
    val attendanceSubject = PublishSubject.create<Person>()

    override fun createSubscription(): Disposable {
        val broadcasts = subscribeBroadcasts()
        val assetTimeouts = subscribeAssetTimeouts()
        val attendanceTimeouts = subscribeAttendanceTimeouts()
        return CompositeDisposable(broadcasts, assetTimeouts, attendanceTimeouts)
    }

    //
    // Asset timeouts
    //

    private fun subscribeAssetTimeouts(): Disposable {
        return assetTimeoutSubject
            .subscribeOn(Schedulers.io())
            .switchMap {
                Log.d(tag, "currentAsset=$it")

                // Only the sign-out with the nearest expected release is watched, and switchMap
                // drops any earlier pending timer, so at most one asset timer is live.
                val signOut = assetSignOutDao.getNextByExpectedRelease()
                if (signOut != null) {
                    // Example: with expectedRelease 1,800,000 ms after now, time = 1,800,000 -
                    // 900,000 = 900,000 ms. If the release is already less than 15 minutes away,
                    // time is negative and Observable.timer fires at once.
                    val now = System.currentTimeMillis()
                    // fire 15 minutes before the expected release
                    val time = (signOut.expectedRelease - now - 15 * 60 * 1000)

                    Log.d(tag, "time=${signOut.expectedRelease} now=$now time=$time")

                    Observable.timer(time, TimeUnit.MILLISECONDS).map {
                        Container(now, signOut)
                    }
                } else {
                    Log.d(tag, "no SignOut found")

                    Observable.empty<Container<AssetSignOut>>()
                }
            }
            .observeOn(Schedulers.io())
            .subscribe {
                Log.i(tag, "asset timeout for ${it.data}")

                // Stamps the sign-out with the scheduling time, then reloads it and feeds it back
                // into the subject so the next nearest sign-out gets a timer. If the row is gone,
                // the chain waits for the next external emission.
                assetSignOutDao.updateBroadcastedAt(it.now, it.data.id)
                val signOut = assetSignOutDao.getById(it.data.id)
                if (signOut != null) {
                    assetTimeoutSubject.onNext(signOut)
                }
            }
    }

    //
    // Attendance timeouts
    //

    private fun subscribeAttendanceTimeouts(): Disposable {
        return attendanceSubject
            .subscribeOn(Schedulers.io())
            .switchMap {
                Log.d(tag, "currentPerson=$it")

                // Among persons checked IN with a timestamp, the earliest one is the first to time
                // out, so only that person gets a timer.
                val currentPerson = Select()
                    .from(Person::class.java)
                    .where("AttendanceState = ? AND AttendanceStateTimestamp IS NOT NULL", AttendanceMainFragment.State.IN)
                    .execute<Person>()
                    .minByOrNull { it.attendanceStateTimestamp }

                if ((currentPerson != null)) {
                    val currentTime = System.currentTimeMillis()
                    // Example: timestamp 1,000,000, now 1,600,000, timeout 3,600,000 gives a delay
                    // of 3,000,000 ms; an already exceeded timeout yields a negative delay and
                    // fires immediately.
                    val timeoutDelay = (currentPerson.attendanceStateTimestamp
                            - currentTime
                        + persistence.attendanceTimeoutMillis)

                    Observable
                        .timer(timeoutDelay, TimeUnit.MILLISECONDS)
                        .map { Container(currentTime, currentPerson) }
                } else {
                    Log.d(tag, "no Person found")
                    Observable.empty<Container<Person>>()
                }
            }
            .observeOn(Schedulers.io())
            .subscribe { container ->
                Log.i(tag, "attendance timeout for ${container.data}")

                val person = container.data

                // Marks the person OUT, handing over the subject, and then writes an attendance
                // log entry dated at the time the timer was armed.
                person.updateAttendanceState(AttendanceMainFragment.State.OUT, attendanceSubject)
                AttendanceViewModel.addLog(
                    Date(container.now),
                    AttendanceMainFragment.State.OUT,
                    container.data.getFullName()
                )
            }
    }

    //
    // Patrol broadcasts & timeouts
    //

    private fun subscribeBroadcasts(): Disposable {
        // Any of these four actions triggers a fresh check of the principal's patrol and replaces
        // a pending patrol timer.
        val intentFilter = IntentFilter().apply {
            addAction("broadcast-event-patrol-instance-created")
            addAction("broadcast-event-patrol-check")
            addAction("broadcast.patrol.end")
            addAction("broadcast_event_patrol_end")
        }

        return Utils.observeLocalIntent(lbm, intentFilter)
            .subscribeOn(Schedulers.io())
            .switchMap {
                // A timer is armed only for a timer-created patrol that has a start timeout and no
                // notStartedEventCheckDate yet; every other case ends with an empty observable.
                val instance = DbUtils.getPatrolInstanceForPrincipal(persistence.principal)
                Log.d(tag, "patrolInstance=$instance")

                if (instance == null) {
                    Log.d(tag, "no running patrol found")
                    Observable.empty<Container<PatrolInstance>>()
                } else if (!instance.isCreatedByTimer) {
                    Log.d(tag, "not created by timer")
                    Observable.empty<Container<PatrolInstance>>()
                } else if(instance.patrolLaunchTimerStartTimeout == null) {
                    Log.d(tag, "no timer start timeout set")
                    Observable.empty<Container<PatrolInstance>>()
                } else if (instance.notStartedEventCheckDate != null) {
                    Observable.empty<Container<PatrolInstance>>()
                } else {
                    val currentTime = System.currentTimeMillis()
                    // The timeout is in minutes, and the elapsed time excludes suspended time.
                    // Example: a 10-minute timeout, created 120,000 ms ago with 30,000 ms
                    // suspended, gives 600,000 - 90,000 = 510,000 ms.
                    val timeoutDelay = ((instance.patrolLaunchTimerStartTimeout!! * 60 * 1000)
                            - (currentTime - instance.createdAt - instance.suspendedTime))
                    Observable
                        .timer(timeoutDelay, TimeUnit.MILLISECONDS)
                        .map { Container(currentTime, instance) }
                }
            }
            .observeOn(Schedulers.io())
            .subscribe { container ->
                Log.i(tag, "patrol timeout for ${container.data} (${container.now})")

                // Enqueues a PatrolNotStartedEvent carrying the instance returned by
                // updateNotStarted, which is given the scheduling time.
                enqueuer.putPatrolTagEvent(
                    "PatrolNotStartedEvent",
                    null,
                    container.data.updateNotStarted(container.now)
                )
            }
    }
}
