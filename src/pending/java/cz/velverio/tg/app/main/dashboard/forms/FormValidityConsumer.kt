package cz.velverio.tg.app.main.dashboard.forms

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.LinearLayout
import android.widget.TextView
import cz.velverio.tg.R
import cz.velverio.tg.app.activity.RegisterActivity
import cz.velverio.tg.app.databinding.FragmentFormDetailBinding
import cz.velverio.tg.app.model.FormInstance
import io.reactivex.functions.Consumer

/// When every field of the form is valid, the form instance is handed to the activity
/// (if a serverId is given) and the form is closed; otherwise the invalid fields are marked
class FormValidityConsumer(
    private val fragment: FormDetailFragment,
    /// May be null; then the activity is not notified
    private val serverId: Long?,
    private val instance: FormInstance
) : Consumer<Map<Number, FormDetailViewModel.FieldState>> {
    override fun accept(validity: Map<Number, FormDetailViewModel.FieldState>) {
        // An empty map counts as valid, because all() is true with no entries, so the form closes.
        val res = validity.values.all {
            it.valid
        }
        if (res) {
            if (serverId != null) {
                ((fragment.baseActivity) as RegisterActivity).checkPatrolAfterForm(
                    serverId,
                    instance
                )
            }
            // This runs even without a serverId, so the form closes in both cases.
            fragment.fragmentManager?.Y()
        } else {
            // Every field is redrawn, so a field that is now valid loses its earlier red border or
            // error.
            validity.forEach { (tag, state) ->
                if (state.isLayout) {
                    // Tags are set as Long, and lookup compares with equals, so the Number key
                    // must be turned into a Long to match.
                    val view =
                        (fragment.binding as FragmentFormDetailBinding).c.findViewWithTag<LinearLayout>(
                            tag.toLong()
                        )
                    view?.let {
                        val border = GradientDrawable()
                        // Layout fields get a 2 px border: black when valid, red when not.
                        border.setStroke(2, if (state.valid) Color.BLACK else Color.RED)
                        view.background = border
                    }
                } else {
                    val view =
                        (fragment.binding as FragmentFormDetailBinding).c.findViewWithTag<TextView>(
                            tag.toLong()
                        )
                    // A null error clears the message set by an earlier check.
                    view?.error =
                        if (state.valid) null else fragment.getString(R.string.form_required)
                }
            }
        }
    }
}
