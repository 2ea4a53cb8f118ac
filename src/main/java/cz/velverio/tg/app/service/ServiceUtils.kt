/*
 * Builds the notification for a Service, first creating its low-importance, badge-free channel on
 * API 26 and above, and makes a tap on it open MainActivity.
 */
@file:JvmName("ServiceUtils")

package cz.velverio.tg.app.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import cz.velverio.tg.app.R
import cz.velverio.tg.app.main.MainActivity

@Suppress("DEPRECATION")
fun Service.buildNotification(title: String, text: String, iconResId: Int): android.app.Notification? {
    if (Build.VERSION.SDK_INT >= 26) {
        // Creating an already existing channel on each call does not duplicate it.
        val channel = NotificationChannel("Touchguard", getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_LOW)
        channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE

        channel.setShowBadge(false)
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
            channel
        )
    }

    // The builder's channel id equals the channel created above. FLAG_IMMUTABLE exists only from
    // API 23, so older versions get FLAG_UPDATE_CURRENT alone, and request code 0 makes every call
    // reuse the same PendingIntent.
    val builder = NotificationCompat.Builder(this, "Touchguard")
        .setSmallIcon(iconResId)
        .setContentTitle(title)
        .setContentText(text)
        .setContentIntent(
            PendingIntent.getActivity(
                this, 0, Intent(this, MainActivity::class.java),
                if (Build.VERSION.SDK_INT >= 23) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT
            )
        )

    // Only below API 26 is a NullPointerException from build swallowed, in which case the function
    // returns null; on newer versions any exception propagates.
    if (Build.VERSION.SDK_INT < 26) {
        try {
            return builder.build()
        } catch (np: NullPointerException) {
            Log.e("service", "Caught NPE in creating notification, ignoring", np)
        }
    } else {
        return builder.build()
    }

    return null
}
