package cz.velverio.tg.app.service

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cz.velverio.tg.app.receivers.AlarmSchedulerBroadcastReceiver
import io.reactivex.Single
import java.util.concurrent.TimeUnit

/**
 * Waits for a time through the AlarmManager, so the wait survives the device sleeping. The alarm
 * reaches [AlarmSchedulerBroadcastReceiver], which passes it on as the local broadcast
 * "AlarmScheduler:1".
 */
class AlarmScheduler(
    private val context: Context,
    private val localBroadcastManager: LocalBroadcastManager,
    private val alarmManager: AlarmManager
) {

    companion object {
        private val TAG = AlarmScheduler::class.java.simpleName
        private const val ALARM_ID = 1
    }

    /**
     * Emits once [delay] [unit]s after subscription. With [wakeUp] the alarm wakes the device.
     * Disposing cancels the alarm; a new subscription replaces the pending one.
     */
    fun schedule(delay: Long, unit: TimeUnit, wakeUp: Boolean): Single<Unit> = Single.create { emitter ->
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                emitter.onSuccess(Unit)
            }
        }
        localBroadcastManager.registerReceiver(receiver, IntentFilter("AlarmScheduler:$ALARM_ID"))

        val pendingIntent = PendingIntent.getBroadcast(
            context,
            ALARM_ID,
            Intent(context, AlarmSchedulerBroadcastReceiver::class.java).putExtra("alarmId", ALARM_ID),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val triggerAt = System.currentTimeMillis() + unit.toMillis(delay)
        val type = if (wakeUp) AlarmManager.RTC_WAKEUP else AlarmManager.RTC
        // exact alarms need the user's permission from Android 12 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
            alarmManager.setAndAllowWhileIdle(type, triggerAt, pendingIntent)
        } else {
            alarmManager.setExactAndAllowWhileIdle(type, triggerAt, pendingIntent)
        }
        Log.d(TAG, "alarm scheduled in $delay $unit")

        emitter.setCancellable {
            alarmManager.cancel(pendingIntent)
            localBroadcastManager.unregisterReceiver(receiver)
        }
    }
}
