/*
 * Base for a background task whose work lives in the single subscription returned by
 * createSubscription. start and stop are synchronized and keep at most one live subscription, and
 * restart disposes it and creates a new one.
 */
package cz.velverio.tg.common

import android.content.Context
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import io.reactivex.disposables.Disposable

abstract class Subservice(protected val tag: String, protected val applicationContext: Context) {

    protected val broadcastManager: LocalBroadcastManager = LocalBroadcastManager.getInstance(applicationContext)

    private var disposable: Disposable? = null

    fun restart() {
        this.stop()
        this.start()
    }

    @Synchronized
    fun start() {
        // Calling start again while a subscription is live does nothing; if the last attempt
        // returned null, a new one is created.
        if (disposable == null) {
            disposable = this.createSubscription()
        }
    }

    @Synchronized
    fun stop() {
        disposable?.dispose()
        disposable = null
    }

    protected abstract fun createSubscription(): Disposable?

}
