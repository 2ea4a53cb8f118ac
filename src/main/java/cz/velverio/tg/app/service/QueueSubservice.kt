/*
 * Turns the flows exposed by queueService into app-side effects: unauthorized retries become a
 * local broadcast, item states become frozen-queue records, responses drive the offline-warning
 * timer, and non-network errors go to Crashlytics. Offline state lives in preferences and is
 * shared with postponeOfflineWarning. The coroutines run in applicationScope, so disposing the
 * returned Disposable does not stop them.
 */
package cz.velverio.tg.app.service

import android.content.Context
import android.util.Log
import cz.velverio.queue.QueueService
import cz.velverio.tg.app.repo.queue.Enqueuer
import cz.velverio.tg.app.utils.FirebaseCrashlyticsUtils
import cz.velverio.tg.common.Subservice
import cz.velverio.tg.common.prefs.Preferences
import dagger.Lazy
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class QueueSubservice(
    applicationContext: Context,
    private val applicationScope: CoroutineScope,
    private val enqueuer: Enqueuer,
    private val formManager: Lazy<*>,
    private val preferences: Preferences,
    private val queueService: QueueService
) : Subservice(TAG, applicationContext) {

    /**
     * Holds the single pending postpone timer. A new postpone, or a response that clears the
     * offline flag, cancels the previous timer.
     */
    private var offlinePostponeJob: Job? = null

    override fun createSubscription(): Disposable {
        applicationScope.launch {
            queueService.retryFlag.collect {
                // Only true emissions broadcast. The intent carries no extras, so receivers match
                // on the action string alone.
                if (it) {
                    Log.d(TAG, "unauthorized response")
                    LocalBroadcastManager.getInstance(applicationContext)
                        .sendBroadcast(Intent("queue_filter_unauthorized_response"))
                }
            }
        }

        applicationScope.launch {
            queueService.lastItemState.collect { name ->
                val itemId = name.second.toInt()
                name.first?.let { itemName ->
                    Log.e(TAG, "frozen queue detected")
                    enqueuer.createFrozenQueue(itemId, itemName)
                }
            }
        }

        applicationScope.launch {
            // collectLatest cancels the pending delay below whenever a new response arrives. The
            // warning therefore fires only after offlineWarnInterval seconds pass with no further
            // response; for example, an interval of 30 waits 30000 ms.
            queueService.lastResponseState.collectLatest { response ->
                val payload = response.second
                Log.d(TAG, "response $payload")
                if (preferences.isOffline) {
                    preferences.isOffline = false
                    offlinePostponeJob?.cancel()
                }

                delay(preferences.offlineWarnInterval * 1000L) // drop on successful delivery
                Log.d(TAG, "offline warning check")

                // Setting isOffline makes the next response reset it and cancel any postpone
                // timer. offlinePostpone goes back to 0, the same value the postpone timer writes
                // on expiry.
                if (preferences.isOfflineWarn) {
                    preferences.isOffline = true
                    preferences.offlinePostpone = 0
                    enqueuer.putOfflineWarnEvent()
                }
            }
        }

        applicationScope.launch {
            queueService.lastError.collect {
                when (it) {
                    // A null error and UnknownHostException are both dropped; every other
                    // throwable is sent to Crashlytics.
                    null, is UnknownHostException -> { /* ignore network errors */
                        false
                    }
                    else -> {
                        it.let { FirebaseCrashlyticsUtils.recordException(it) }
                    }
                }
            }
        }

        applicationScope.launch {
            queueService.waitMillis.collect {
            }
        }

        // The callable only launches the subscribe coroutine, so "queue spawned" is logged before the
        // queue finishes.
        return Flowable.fromCallable {
            applicationScope.launch {
                queueService.subscribe().collect {
                }
                Log.d(TAG, "queue finished")
            }
        }.subscribe({
            Log.d(TAG, "queue spawned")
        }, {
            Log.e(TAG, "error " + it.stackTraceToString())
        })
    }

    /**
     * Stores the absolute deadline in offlinePostpone and clears it to 0 once durationMs elapses;
     * for example, 60000 at time T stores T+60000 for one minute. Calling again cancels the
     * earlier timer first, so only the latest deadline expires.
     */
    fun postponeOfflineWarning(durationMs: Long) {
        offlinePostponeJob?.cancel()
        offlinePostponeJob = applicationScope.launch(Dispatchers.Main) {
            Log.d(TAG, "offline postponed")
            preferences.offlinePostpone = System.currentTimeMillis() + durationMs
            delay(durationMs)
            Log.d(TAG, "offline postpone expired")
            preferences.offlinePostpone = 0
        }
    }

    companion object {
        private val TAG = QueueSubservice::class.java.simpleName
    }
}
