/*
 * Logs RxJava stream errors at error level, using toString when localizedMessage is null.
 */
package cz.velverio.tg.app.activity

import android.util.Log

import io.reactivex.functions.Consumer

internal object OnNewIntentErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Log.e(RegisterActivity.TAG, t.localizedMessage ?: t.toString())
    }
}
