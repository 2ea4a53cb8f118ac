/*
 * Declares a top-level hook that receives a context, the preferences and a push extras map.
 */
package cz.velverio.tg.app

import android.content.Context
import cz.velverio.tg.common.prefs.Preferences

fun validatePushExtras(context: Context, preferences: Preferences, extras: Map<*, *>) {
}
