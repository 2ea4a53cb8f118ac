/*
 * Receives a system broadcast carrying an integer alarmId and, only when that id is 1, sends the
 * intent action "AlarmScheduler:1" inside the app through an injected LocalBroadcastManager.
 */
package cz.velverio.tg.app.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import dagger.android.AndroidInjection

import javax.inject.Inject

class AlarmSchedulerBroadcastReceiver : BroadcastReceiver() {

    @Inject
    lateinit var localBroadcastManager: LocalBroadcastManager


    override fun onReceive(context: Context, intent: Intent) {
        // Injection has to run first, because reading the lateinit localBroadcastManager before it
        // is set throws.
        AndroidInjection.inject(this, context)
        val alarmId = intent.getIntExtra("alarmId", -1)
        // A missing extra yields the default -1, so it is rejected like any id other than 1.
        if (alarmId != 1) {
            Log.e(TAG, "Invalid intent received, ignoring")
            return
        }
        // Forwards the alarm as a local broadcast
        localBroadcastManager.sendBroadcast(Intent("AlarmScheduler:1"))
    }

    companion object {
        private val TAG = AlarmSchedulerBroadcastReceiver::class.java.simpleName
    }
}
