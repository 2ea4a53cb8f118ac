/*
 * Handles a scheduled broadcast by injecting dependencies and then asking WorkShiftManager to plan
 * the next timer for each WorkShiftType, with one coroutine per type on the default dispatcher.
 * Injection has to come first because both fields are lateinit and stay unset until it runs.
 */
package cz.velverio.tg.app.repo.workshift

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cz.velverio.tg.app.repo.workshift.entity.WorkShiftType
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * [BroadcastReceiver] receiving scheduled work shift timers. The scheduling is managed by [WorkShiftManager].
 *
 * See [WorkShiftManager.planNextTimer].
 */
class WorkShiftScheduleBroadcastReceiver : BroadcastReceiver() {

    @Inject
    lateinit var localBroadcastManager: LocalBroadcastManager

    @Inject
    lateinit var workShiftManager: WorkShiftManager

    override fun onReceive(context: Context, intent: Intent) {
        // The system creates receivers itself, so the fields are filled here on every delivery;
        // reading them before this line throws UninitializedPropertyAccessException.
        AndroidInjection.inject(this, context)

        Timber.tag(TAG).d("onReceive:\ncontext:$context\nintent: $intent")

        // Each type is planned in its own coroutine, so the calls run independently of each other
        // and onReceive returns without waiting for any of them.
        WorkShiftType.values().forEach {
            GlobalScope.launch(Dispatchers.Default) {
                workShiftManager.planNextTimer(context, null, it, null)
            }
        }
    }

    companion object {
        private val TAG = WorkShiftScheduleBroadcastReceiver::class.java.name
    }

}
