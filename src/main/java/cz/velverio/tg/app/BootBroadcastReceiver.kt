/*
 * On the boot-completed broadcast, a paired device queues a lone-worker alarm carrying the
 * MobileDeviceBootedEvent name, while an unpaired device only logs the boot. Broadcasts with any
 * other action are ignored.
 */
package cz.velverio.tg.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.activeandroid.util.Log

import cz.velverio.tg.app.repo.queue.Enqueuer
import cz.velverio.tg.common.prefs.Preferences

import dagger.android.AndroidInjection

import javax.inject.Inject

class BootBroadcastReceiver : BroadcastReceiver() {

    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var enqueuer: Enqueuer

    companion object {
        private val TAG = BootBroadcastReceiver::class.java.simpleName
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Injection fills the lateinit fields, so it has to run before preferences or enqueuer are
        // read below.
        AndroidInjection.inject(this, context)

        if (Intent.ACTION_BOOT_COMPLETED == intent.action) {
            if (preferences.isPaired) {
                Log.d(TAG, "Registered device ${preferences.mobileServerId} boot completed")
                enqueuer.loneWorkerAlarm("MobileDeviceBootedEvent", null, true)
            } else {
                Log.i(TAG, "Unregistered device boot completed")
            }
        }
    }
}
