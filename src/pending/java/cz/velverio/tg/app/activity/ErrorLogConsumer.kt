/*
 * Logs a failure to find a person by server id, with kind choosing the require-pin or close-alarms
 * prefix; any other kind throws.
 */
package cz.velverio.tg.app.activity

import android.util.Log

import io.reactivex.functions.Consumer

class ErrorLogConsumer (private val kind: Int, private val serverId: Long) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        when (kind) {
            0 -> Log.e(RegisterActivity.TAG, "[require-pin] can't obtain person by serverId $serverId", throwable)
            1 -> Log.e(RegisterActivity.TAG, "[close-alarms] can't obtain person by serverId $serverId", throwable)
            else -> throw NullPointerException()
        }
    }
}
