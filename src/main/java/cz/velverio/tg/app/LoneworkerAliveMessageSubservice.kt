/*
 * Periodically enqueues a mobile-device status update while the alive-message configuration is
 * enabled with a positive interval. The configuration stream from Preferences is de-duplicated and
 * switch-mapped into a timer. Each new configuration cancels the previous timer and starts a fresh
 * one, and a disabled configuration yields an empty stream. Every tick holds a partial wake lock
 * while it is handled, then builds the status on the main thread. Errors end the subscription
 * after being logged.
 */
package cz.velverio.tg.app

import android.content.Context
import android.os.PowerManager
import android.util.Log
import cz.velverio.tg.app.dto.BatteryStatusDto.Companion.getBatteryWithLegacySwitcheroo
import cz.velverio.tg.app.repo.mobile.dto.MobileDeviceStatusDto
import cz.velverio.tg.app.repo.queue.Enqueuer
import cz.velverio.tg.common.Subservice
import cz.velverio.tg.common.prefs.AliveMessageSubserviceConfiguration
import cz.velverio.tg.common.prefs.Preferences
import cz.velverio.tg.common.prefs.SwitchableConfiguration
import cz.velverio.tg.common.reactive.withWakeLock
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.reactivestreams.Publisher
import java.util.concurrent.TimeUnit

class LoneworkerAliveMessageSubservice(applicationContext: Context, private val preferences: Preferences, private val powerManager: PowerManager, private val enqueuer: Enqueuer) :
        Subservice(TAG, applicationContext) {
    companion object {
        private val TAG = LoneworkerAliveMessageSubservice::class.java.name

        private fun createAliveMessageStream(subservice: LoneworkerAliveMessageSubservice,
                                             configuration: SwitchableConfiguration<*>): Publisher<Long> {
            val aliveMessageConfiguration = configuration.optionsValue as AliveMessageSubserviceConfiguration?
            val aliveMessageInterval = aliveMessageConfiguration?.interval ?: 0L
            // Disabled, missing options or an interval of 0 or less all yield Flowable.empty(); the
            // interval is in seconds, so 60 means 60 s.
            return if (configuration.isEnabled && aliveMessageInterval > 0L) {
                // The first tick arrives one full interval after subscription, not immediately.
                // Ticks that come while downstream is still busy are dropped.
                val flowable = Observable.interval(aliveMessageInterval, TimeUnit.SECONDS)
                        .toFlowable(BackpressureStrategy.DROP)
                // A new wake lock is created for each accepted configuration.
                val wakeLock = subservice.createWakeLock()
                return flowable.withWakeLock(wakeLock) // hold wake lock during the processing of the event
            } else {
                Flowable.empty()
            }
        }

        private fun sendMobileDeviceStatus(subservice: LoneworkerAliveMessageSubservice, interval: Long) {
            val context = subservice.applicationContext
            // The status is built from app info, the preferences and the battery reading taken at
            // the moment of the tick.
            subservice.enqueuer.updateMobileDeviceStatus(MobileDeviceStatusDto.createWithAppInfo(
                    context,
                    subservice.preferences,
                    subservice.preferences.getBatteryWithLegacySwitcheroo(context)
            ))
        }

        private fun logError(subservice: LoneworkerAliveMessageSubservice, e: Throwable) {
            Log.e(subservice.tag, "[lone-worker] unexpected error occurred", e)
        }
    }

    private fun createWakeLock(): PowerManager.WakeLock {
        // A partial wake lock keeps the CPU running while the screen is off.
        return powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "cz.velverio.tg:LoneworkerAliveMessageWakeLock")
    }

    override fun createSubscription(): Disposable {
        // Repeated equal configurations are ignored. With switchMap, a real change disposes the
        // old timer before the new one starts.
        val aliveMessageStreamSubscription = preferences.observeAliveMessageConfiguration()
                .distinctUntilChanged()
                .switchMap { aliveMessageConfiguration -> createAliveMessageStream(this, aliveMessageConfiguration) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { interval -> sendMobileDeviceStatus(this, interval) },
                        { e -> logError(this, e) }
                )

        return aliveMessageStreamSubscription
    }
}
