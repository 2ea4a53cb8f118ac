/*
 * Logs a failure to terminate a patrol instance during logout, with the throwable's stack trace.
 */
package cz.velverio.tg.app.activity

import android.util.Log

import io.reactivex.functions.Consumer

internal object TerminatePatrolInstanceErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Log.e(RegisterActivity.TAG, "Failed to terminate patrol instance on logout", t)
    }
}
