/*
 * Gives MainActivity hook points for local broadcast receivers, menu preparation, result codes,
 * config intents, release and version upgrades. Every hook here has an empty body, and dispatch
 * returns false.
 */
package cz.velverio.tg.app.main

import android.content.Intent
import android.view.Menu
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cz.velverio.tg.common.prefs.Preferences

/**
 * Hooks for [MainActivity]; in this build all of them do nothing.
 */
class MainActivityExtensions(
    private val activity: MainActivity,
    private val preferences: Preferences,
    private val queueSize: (callback: (Int) -> Unit) -> Unit
) {
	fun registerReceivers(localBroadcastManager: LocalBroadcastManager): Unit {}

	fun unregisterReceivers(localBroadcastManager: LocalBroadcastManager): Unit {}

	fun prepareMenu(menu: Menu, viewingFlat: Int): Unit {}

	fun release(): Unit {}

	fun handleCode(code: Int): Unit {}

	/**
	 * Returns false without calling fn, so the caller treats the event as not handled.
	 */
	fun dispatch(fn: () -> Boolean): Boolean = false

	fun handleConfigIntent(intent: Intent): Unit {}

	fun onVersionUpgrade(): Unit {}

    companion object {
        private val TAG = MainActivityExtensions::class.java.simpleName
    }
}
