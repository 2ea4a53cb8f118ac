/*
 * Logs form load failures; a null localized message appears in the log as the text null.
 */
package cz.velverio.tg.app.main.dashboard.forms

import android.util.Log
import io.reactivex.functions.Consumer

object FormLoadErrorConsumer : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Log.e(FormDetailFragment.TAG, "can't get form: " + error.localizedMessage)
    }
}
