/*
 * Logs text-field load errors, falling back to toString when the localized message is null.
 */
package cz.velverio.tg.app.main.dashboard.forms

import android.util.Log
import io.reactivex.functions.Consumer

object TextFieldLoadErrorConsumer : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Log.e(FormDetailFragment.TAG, error.localizedMessage ?: error.toString())
    }
}
