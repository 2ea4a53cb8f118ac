/*
 * Reads the key event carried in a broadcast intent and passes the wrapped function true for a
 * key-down, false otherwise.
 */
package cz.velverio.tg.app.activity

import android.content.Intent
import android.view.KeyEvent

import cz.velverio.tg.common.reactive.ReceiverBroadcast

import io.reactivex.MaybeSource
import io.reactivex.functions.Function

class KeyEventMaybeMapper (private val function: (Boolean) -> MaybeSource<*>) : Function<ReceiverBroadcast, MaybeSource<*>> {

    override fun apply(broadcast: ReceiverBroadcast): MaybeSource<*> {
        val keyEvent: KeyEvent? = broadcast.intent?.extras?.getParcelable(Intent.EXTRA_KEY_EVENT)
        // If the intent, its extras or the event is missing, the null-safe comparison gives false,
        // and so does ACTION_UP.
        return function(keyEvent?.action == KeyEvent.ACTION_DOWN)
    }
}
