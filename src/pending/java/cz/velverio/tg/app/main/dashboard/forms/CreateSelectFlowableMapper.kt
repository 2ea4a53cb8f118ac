/*
 * Sets up a spinner from an (initial index, values) pair and returns a Flowable of (values,
 * selected position) pairs for CreateSelectConsumer. The adapter and initial selection are applied
 * when apply runs; the listener is installed on subscription and removed on cancel.
 */
package cz.velverio.tg.app.main.dashboard.forms

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.AdapterView.OnItemSelectedListener
import android.widget.Spinner
import cz.velverio.tg.app.model.FormEnumValue
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.functions.Function

class CreateSelectFlowableMapper(private val spinner: Spinner,
                                private val context: Context): Function<Pair<Int, List<FormEnumValue>>, Flowable<Pair<List<FormEnumValue>, Int>>> {
    override fun apply(initialFormEnumValuesPair: Pair<Int, List<FormEnumValue>>): Flowable<Pair<List<FormEnumValue>, Int>> {
        val initialPosition = initialFormEnumValuesPair.first
        val formEnumValues = initialFormEnumValuesPair.second
        spinner.adapter = FormDetailFragment.FormFieldSpinnerAdapter(context, formEnumValues.toList())
        // The +1 skips the adapter's leading empty row, e.g. index 2 selects row 3 and -1 selects
        // row 0.
        spinner.setSelection(initialPosition + 1)
        // With LATEST backpressure a slow consumer receives only the newest selection.
        return Flowable.create({ emitter: FlowableEmitter<Pair<List<FormEnumValue>, Int>> ->
            val onItemSelectedListener: OnItemSelectedListener = object : OnItemSelectedListener {
                override fun onItemSelected(adapterView: AdapterView<*>?,
                                            view: View?,
                                            position: Int,
                                            l: Long) {
                    emitter.onNext(Pair(formEnumValues, position))
                }

                override fun onNothingSelected(adapterView: AdapterView<*>?) {
                    // Nothing selected is reported as position 0, which the consumer treats as
                    // clearing the value.
                    emitter.onNext(Pair(formEnumValues, 0))
                }
            }
            spinner.onItemSelectedListener = onItemSelectedListener
            emitter.setCancellable { spinner.onItemSelectedListener = null }
        }, BackpressureStrategy.LATEST)
    }
}
