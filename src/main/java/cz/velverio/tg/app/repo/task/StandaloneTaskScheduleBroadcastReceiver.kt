/*
 * Converts a system broadcast into a local broadcast with action broadcast_event_standalone_tasks,
 * which listeners registered on the injected LocalBroadcastManager can receive.
 */
package cz.velverio.tg.app.repo.task

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import dagger.android.AndroidInjection
import javax.inject.Inject

/**
 * Receiver that triggers processing of scheduled standalone tasks via a local broadcast
 */
class StandaloneTaskScheduleBroadcastReceiver: BroadcastReceiver() {

    companion object {
        private val className = StandaloneTaskScheduleBroadcastReceiver::class.java.name
    }

    @Inject
    lateinit var localBroadcastManager: LocalBroadcastManager

    override fun onReceive(context: Context, intent: Intent) {
        // Must run first, because the system creates the receiver and localBroadcastManager stays
        // uninitialized until injected.
        AndroidInjection.inject(this, context)

        localBroadcastManager.sendBroadcast(Intent("broadcast_event_standalone_tasks"))
    }
}
