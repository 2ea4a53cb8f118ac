/*
 * Wraps database work in ActiveAndroid transactions and exposes it as a Single. toSingle joins a
 * transaction that is already open, on the subscribing thread. Otherwise it opens its own
 * transaction on the io scheduler.
 */
package cz.velverio.tg.app.dao

import com.activeandroid.ActiveAndroid

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

fun <R> runInTransaction(block: () -> R): R {
    ActiveAndroid.beginTransaction()
    try {
        val result = block()
        ActiveAndroid.setTransactionSuccessful()
        return result
    } finally {
        // Runs even when block throws; setTransactionSuccessful is then skipped, so the
        // transaction rolls back.
        ActiveAndroid.endTransaction()
    }
}

fun <R> toSingle(block: () -> R): Single<R> {
    return if (ActiveAndroid.inTransaction()) {
        Single.fromCallable {
            block()
        }
    } else {
        Single
                .fromCallable {
                    runInTransaction(block)
                            ?: throw IllegalStateException("Required value was null.")
                }
                .subscribeOn(Schedulers.io())
    }
}
