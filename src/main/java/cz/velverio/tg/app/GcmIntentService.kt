/*
 * Receives Firebase Cloud Messaging callbacks. Incoming messages go to push processing only on a
 * paired device. A new token is always saved but is sent to the backend only when the device is
 * paired.
 */
package cz.velverio.tg.app

import android.util.Log

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import cz.velverio.tg.app.repo.queue.Enqueuer
import cz.velverio.tg.common.prefs.Preferences

import dagger.Lazy
import dagger.android.AndroidInjection

import javax.inject.Inject

class GcmIntentService : FirebaseMessagingService() {

    companion object {
        private val TAG = GcmIntentService::class.java.name
    }

    @Inject
    lateinit var pushProcessing: Lazy<PushProcessing>

    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var enqueuer: Enqueuer

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        if (!preferences.isPaired) return
        pushProcessing.get().onMessageReceived(remoteMessage.data)
    }

    override fun onCreate() {
        // Fills the lateinit fields before any message or token callback reads them.
        AndroidInjection.inject(this)
    }

    override fun onNewToken(token: String) {
        Log.i(TAG, "-- onNewToken()")
        // Save FCM token.
        preferences.setFcmToken(token)
        // If the device is registered, send FCM token to the backend.
        if (!preferences.isPaired) return
        enqueuer.updateFcmPushToken(token)
    }
}
