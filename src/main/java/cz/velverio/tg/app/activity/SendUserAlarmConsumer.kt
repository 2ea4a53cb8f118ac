/*
 * Defines an RxJava consumer of Unit whose accept ignores every emitted signal.
 */
package cz.velverio.tg.app.activity

import io.reactivex.functions.Consumer

internal object SendUserAlarmConsumer : Consumer<Unit> {
    override fun accept(t: Unit) {
    }
}
