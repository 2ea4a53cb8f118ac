/*
 * Logs a failed person lookup with its server id and the throwable's stack trace.
 */
package cz.velverio.tg.app.activity

import android.util.Log

import io.reactivex.functions.Consumer

internal class ReadNfcErrorConsumer(private val serverId: Long) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Log.e(RegisterActivity.TAG, "[read-nfc] can't obtain person by serverId $serverId", t)
    }
}
