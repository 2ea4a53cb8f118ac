/*
 * Base subscriber that ignores items and completion and prints the stack trace of any error.
 */
package cz.velverio.tg.app.model

import io.reactivex.subscribers.DisposableSubscriber

open class ErrorHandlingDisposableSubscriber<T> : DisposableSubscriber<T>() {
    override fun onComplete() {
    }

    override fun onNext(o: T) {
    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
    }
}
