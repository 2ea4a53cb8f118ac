/*
 * On each change signal, kind 0 redisplays the start screen from the current preferences, and kind
 * 1 logs the new theme name and recreates the activity; any other kind throws.
 */
package cz.velverio.tg.app.activity

import android.util.Log

import io.reactivex.functions.Consumer

import kotlin.Unit

class ThemeChangeConsumer (private val kind: Int, private val activity: RegisterActivity) : Consumer<Unit> {

    override fun accept(value: Unit?) {
        when (kind) {
            0 -> {
                activity.showStartScreen(activity.appPreferences)
            }
            1 -> {
                Log.i(RegisterActivity.TAG, "switching application theme to ${activity.appPreferences.themeName}")
                activity.recreate()
            }
            else -> throw NullPointerException()
        }
    }
}
