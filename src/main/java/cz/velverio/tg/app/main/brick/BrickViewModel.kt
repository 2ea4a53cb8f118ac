package cz.velverio.tg.app.main.brick

import android.content.Context
import androidx.lifecycle.ViewModel
import cz.velverio.tg.app.main.MainActivity
import cz.velverio.tg.app.repo.queue.Enqueuer
import cz.velverio.tg.app.utils.Persistence
import cz.velverio.tg.common.prefs.Preferences

/**
 * Unblocks a device the server has blocked ("bricked") when the guard enters a valid code.
 */
class BrickViewModel(
    private val enqueuer: Enqueuer,
    private val preferences: Preferences,
    private val persistence: Persistence
) : ViewModel() {

    /**
     * The code is checked like any unlock password ([MainActivity.tryUnlock], which also shows the
     * result). A valid code clears the blocked flag, which sends MainActivity on to its next screen,
     * and queues the unblock for the server. Returns whether the device was unblocked.
     */
    fun unbrick(context: Context, code: String): Boolean {
        if (!MainActivity.tryUnlock(context, enqueuer, persistence, code)) {
            return false
        }
        preferences.setBlocked(false)
        enqueuer.createUnbrick()
        return true
    }
}
