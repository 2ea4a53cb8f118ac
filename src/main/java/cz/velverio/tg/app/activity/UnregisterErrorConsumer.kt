/*
 * Defines one shared RxJava error consumer that prints each throwable's stack trace.
 */
package cz.velverio.tg.app.activity

import io.reactivex.functions.Consumer

object UnregisterErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
