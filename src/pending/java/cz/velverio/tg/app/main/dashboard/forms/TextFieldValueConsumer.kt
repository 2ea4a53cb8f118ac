/*
 * Writes each loaded (field server id, text) pair into the view tagged with that Long id. Views
 * that are missing or are not an EditText are skipped without any log.
 */
package cz.velverio.tg.app.main.dashboard.forms

import android.view.View
import android.widget.EditText
import cz.velverio.tg.app.databinding.FragmentFormDetailBinding
import io.reactivex.functions.Consumer

class TextFieldValueConsumer(
    private val parent: TextFieldsLoadConsumer
) : Consumer<Pair<Long, String>> {
    override fun accept(pair: Pair<Long, String>) {
        val serverId = pair.first
        val value = pair.second
        val fragment = parent.parent.fragment as FormDetailFragment
        val view = (fragment.binding as FragmentFormDetailBinding).c.findViewWithTag<View>(serverId)
        (view as? EditText)?.setText(value)
    }
}
