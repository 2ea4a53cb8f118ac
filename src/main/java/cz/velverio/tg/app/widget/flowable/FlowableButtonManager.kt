/*
 * Keeps one FlowableButton and shows it again on request, closing any copy that is already visible
 * first. scheduleShow runs show on the Android main thread and cancels a pending request first, so
 * only the latest one runs.
 */
package cz.velverio.tg.app.widget.flowable

import android.content.Context
import cz.velverio.tg.common.prefs.Preferences
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class FlowableButtonManager(private val context: Context, private val preferences: Preferences) {

    private var button: FlowableButton? = null

    private var subscription: Disposable? = null

    /**
     * The button is built once and then reused, so its icon keeps the theme from its first
     * creation.
     */
    fun show(onClick: ((() -> Unit) -> Unit)) {
        // close an already opened button
        if (button == null) {
            button = FlowableButton(context, preferences)
        } else {
            button!!.close()
        }
        button?.show(onClick)
    }

    fun scheduleShow(onClick: (() -> Unit) -> Unit) {
        // Cancels an earlier request that has not run yet, so a burst of calls shows the button
        // only once.
        subscription?.dispose()
        subscription = Observable.fromCallable {
            show(onClick)
        }.subscribeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

}
