/*
 * Reacts to a Boolean preference change, with kind choosing the reaction: toggle the status bar
 * overlay service, log and reshow the start screen, or only require a non-null value.
 */
package cz.velverio.tg.app.activity

import android.content.Intent
import android.util.Log

import cz.velverio.tg.app.service.StatusBarOverlayService

import io.reactivex.functions.Consumer

class PreferenceChangeConsumer (private val kind: Int, private val activity: RegisterActivity) : Consumer<Boolean> {

    override fun accept(blocked: Boolean?) {
        when (kind) {
            0 -> {
                // A null value throws here; true starts the overlay service and false stops it.
                val on = blocked!!
                if (on) {
                    activity.startServiceCompat(Intent(activity.applicationContext, StatusBarOverlayService::class.java))
                } else {
                    activity.stopService(Intent(activity.applicationContext, StatusBarOverlayService::class.java))
                }
            }
            1 -> {
                // Redisplays the start screen from the current preferences, whatever the value.
                Log.i(RegisterActivity.TAG, "blocked = $blocked")
                activity.showStartScreen(activity.appPreferences)
            }
            2 -> {
                // the value is only required to be present
                blocked!!
            }
            else -> throw NullPointerException()
        }
    }
}
