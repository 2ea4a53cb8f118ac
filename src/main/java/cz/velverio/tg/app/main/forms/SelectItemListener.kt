/*
 * Forwards spinner selections into an RxJava Flowable as the backing list paired with the chosen
 * position.
 */
package cz.velverio.tg.app.main.forms

import android.view.View
import android.widget.AdapterView

import io.reactivex.FlowableEmitter

internal class SelectItemListener(
    private val emitter: FlowableEmitter<Pair<List<Any?>, Int>>,
    private val list: List<Any?>
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        emitter.onNext(Pair(list, position))
    }
    override fun onNothingSelected(parent: AdapterView<*>?) {
        // A cleared selection still emits, and reports position 0.
        emitter.onNext(Pair(list, 0))
    }
}
