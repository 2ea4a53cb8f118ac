/*
 * Subscribes to each Single of a field id and observes it on the main thread, so
 * ButtonStateConsumer can touch views; failures go to ButtonStateErrorConsumer.
 */
package cz.velverio.tg.app.main.dashboard.forms

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class ButtonsLoadConsumer(val parent: ViewCreatedConsumer) :
    Consumer<Single<Long>> {
    override fun accept(buttons: Single<Long>) {
        buttons
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ButtonStateConsumer(this),
                ButtonStateErrorConsumer
            )
    }
}
