/*
 * Ties a partial wake lock to the "prevent sleeping" preference, logging each change and tick.
 * createSubscription observes the preference and uses switchMap, so each new value cancels the
 * previous inner stream: true wraps a five-minute interval with withWakeLock, false gives an empty
 * stream.
 */
package cz.velverio.tg.app.service

import android.content.Context
import android.os.PowerManager
import android.util.Log
import cz.velverio.tg.common.Subservice
import cz.velverio.tg.common.prefs.Preferences
import cz.velverio.tg.common.reactive.withWakeLock
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import org.reactivestreams.Publisher

class WakeLockSubservice(
    applicationContext: Context,
    private val preferences: Preferences
) : Subservice(TAG, applicationContext) {

    companion object {
        private val TAG = WakeLockSubservice::class.java.name
    }

    private val powerManager = applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager

    override fun createSubscription(): Disposable {
        log()

        return preferences
            .observePreventSleeping()
            .switchMap<Long> { prevent: Boolean ->
                log()
                if (prevent)
                    // A fresh wake lock is created on every switch to true, so each inner stream
                    // gets its own lock.
                    Flowable.interval(5, TimeUnit.MINUTES).withWakeLock(createWakeLock())
                else
                    Flowable.empty()
            }
            .subscribe {
                // Runs once per five-minute tick while prevention is on.
                log()
            }
    }

    private fun log() {
        Log.d(tag, "prevent sleeping: ${preferences.isPreventSleeping}")
    }

    private fun createWakeLock(): PowerManager.WakeLock {
        // A partial wake lock keeps the CPU running even when the screen turns off.
        return powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "cz.velverio.tg:PreventSleepingWakeLock")
    }
}
