package cz.velverio.tg.app.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import cz.velverio.tg.app.R
import cz.velverio.tg.app.ThemeParams
import cz.velverio.tg.app.utils.Persistence
import javax.inject.Inject

/**
 * A service that runs in the foreground with its notification [notificationId] from onCreate on,
 * and is started again by the system when it is killed.
 */
abstract class BaseForegroundService(private val notificationId: NotificationId) : Service() {

    /**
     * Injected by the subclass before it calls super.onCreate().
     */
    @Inject
    lateinit var persistence: Persistence

    override fun onCreate() {
        super.onCreate()
        // Android O+ (API level >= 26) requires a notification for foreground services.
        val notification = buildNotification(getString(R.string.app_name), "",
                ThemeParams.getIconResource(persistence.theme))
        if (notification != null) {
            if (Build.VERSION.SDK_INT < 34) {
                startForeground(notificationId.ordinal, notification)
            } else {
                startForeground(notificationId.ordinal, notification,
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION or ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_STICKY

    override fun onDestroy() {
        stopForeground(STOP_FOREGROUND_REMOVE)
        super.onDestroy()
    }

    companion object {
        /**
         * Starts the service as a foreground service where the platform asks for it.
         */
        fun startService(context: Context, intent: Intent) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }
    }
}
