package cz.velverio.tg.common.reactive

import android.os.PowerManager
import io.reactivex.Flowable

/**
 * Switches to a new [Flowable] of each value emitted by upstream. Keeps the [PowerManager.WakeLock] acquired while
 * the flowable of a value for which [acquire] returns true is subscribed
 */
fun <T: Any> Flowable<T>.switchMapWithWakeLock(wakeLock: PowerManager.WakeLock, acquire: (T) -> Boolean): Flowable<T> =
    switchMap { obj: T ->
        if (acquire(obj))
            // A newer upstream value cancels this inner flowable, and doFinally then releases the
            // lock.
            Flowable.just(obj)
                .withWakeLock(wakeLock)
        else
            Flowable.just(obj)
    }


/**
 * Return a Flowable that acquires the received [PowerManager.WakeLock] on subscription. Takes care of releasing the
 * wake lock when the flowable terminates for any reason.
 */
fun <T> Flowable<T>.withWakeLock(wakeLock: PowerManager.WakeLock): Flowable<T> =
    doOnSubscribe {
        // Acquired once per subscription with no timeout, so it stays held until doFinally runs.
        wakeLock.acquire()
    }
        .doFinally {
            // doFinally runs once on completion, error or cancellation.
            wakeLock.releaseWakeLock()
        }
