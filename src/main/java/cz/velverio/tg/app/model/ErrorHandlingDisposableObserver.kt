package cz.velverio.tg.app.model

import io.reactivex.observers.DisposableObserver

/**
 * Default disposable observer that prints errors to stack trace
 */
open class ErrorHandlingDisposableObserver<T> : DisposableObserver<T>() {
    /**
     * Errors are only printed, so they never reach RxJava's global error handler; subclasses
     * override this to react to them.
     */
    override fun onError(e: Throwable) {
        e.printStackTrace()
    }

    /**
     * Completion and items are ignored by default; subclasses override only what they need.
     */
    override fun onComplete() { /*NOP*/ }
    override fun onNext(t: T & Any) { /*NOP*/ }
}
