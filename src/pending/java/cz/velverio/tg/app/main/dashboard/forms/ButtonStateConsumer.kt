/*
 * Looks up the Button tagged with each emitted field server id and hands it to
 * FormDetailViewModel.markButton. Both the fragment and its view model come from
 * parent.parent.fragment, and the casts throw if that fragment is not a FormDetailFragment. A null
 * c or a missing button is only logged.
 */
package cz.velverio.tg.app.main.dashboard.forms

import android.util.Log
import android.widget.Button
import cz.velverio.tg.app.databinding.FragmentFormDetailBinding
import io.reactivex.functions.Consumer

class ButtonStateConsumer(private val parent: ButtonsLoadConsumer) : Consumer<Long> {
    override fun accept(formFieldDefinitionServerId: Long) {
        val viewModel =
            parent.parent.fragment.getViewModel() as FormDetailViewModel
        val fragment = parent.parent.fragment as FormDetailFragment
        val view = (fragment.binding as FragmentFormDetailBinding).c
        if (view == null) {
            Log.e(
                FormDetailViewModel.TAG,
                "view is null"
            )
        } else {
            // findViewWithTag matches by equals, so the button's tag must be this Long value; an
            // Int or String tag with the same digits is not found.
            val button = view
                .findViewWithTag<Button>(formFieldDefinitionServerId)
            button?.let {
                viewModel.markButton(button)
            }
                ?: Log.e(
                    FormDetailViewModel.TAG,
                    "button with $formFieldDefinitionServerId is null"
                )
        }
    }
}
