package cz.velverio.tg.app.main.offline

import androidx.lifecycle.ViewModel
import cz.velverio.tg.app.repo.queue.Enqueuer
import cz.velverio.tg.app.service.QueueSubservice
import cz.velverio.tg.common.prefs.Preferences

/**
 * [OfflineFragment] view model.
 */
class OfflineViewModel(
    private val enqueuer: Enqueuer,
    private val preferences: Preferences,
    private val queueSubservice: QueueSubservice
) : ViewModel() {
    /**
     * Time interval, force postponing of offline warnings.
     */
    fun getForcePostponeDelay(): Long {
        return preferences.offlineWarnForcePostponeInterval
    }

    /**
     * Time interval, postponing offline warnings.
     */
    fun getPostponeDelay(): Long {
        return preferences.offlineWarnPostponeInterval
    }

    /**
     * Cancels current offline warnings.
     */
    fun cancel() {
        // Cancelling uses the force-postpone interval, not the regular one.
        val minutes = getForcePostponeDelay()
        // 1. store forced interval user cancellation gesture
        enqueuer.putOfflineWarnForcePostponedEvent(minutes)
        // 2. force interval user cancellation gesture
        queueSubservice.postponeOfflineWarning(minutes * 1000)
    }

    /**
     * Postpones subsequent offline warnings.
     */
    fun postpone() {
        // Same sequence as cancel, but with the regular postpone interval and its own event type.
        val minutes = getPostponeDelay()
        // 1. store interval user cancellation gesture
        enqueuer.putOfflineWarnPostponedEvent(minutes)
        // 2. force interval user cancellation gesture
        queueSubservice.postponeOfflineWarning(minutes * 1000)
    }

    companion object {
        @Suppress("unused")
        private val tag = OfflineViewModel::class.java.simpleName
    }
}
