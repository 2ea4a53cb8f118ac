/*
 * Adapts a broadcast to a callback: every broadcast this receiver gets is passed, with its context
 * and intent, to the stored function along with the stored Rx emitter.
 */
package cz.velverio.tg.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import io.reactivex.ObservableEmitter

class IntentSignalReceiver(private val function: (Context?, Intent?, ObservableEmitter<Unit>) -> Unit, private val emitter: ObservableEmitter<Unit>): BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        function(context, intent, emitter)
    }
}
