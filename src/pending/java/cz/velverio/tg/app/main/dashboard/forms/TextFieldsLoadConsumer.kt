/*
 * Subscribes to each Single of a (field id, value) pair and delivers it on the main thread to
 * TextFieldValueConsumer; errors go to TextFieldLoadErrorConsumer.
 */
package cz.velverio.tg.app.main.dashboard.forms

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class TextFieldsLoadConsumer(
    val parent: ViewCreatedConsumer
) : Consumer<Single<Pair<Long, String>>> {
    override fun accept(loaded: Single<Pair<Long, String>>) {
        loaded
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                TextFieldValueConsumer(this),
                TextFieldLoadErrorConsumer
            )
    }
}
