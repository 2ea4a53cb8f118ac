/*
 * Shows form definitions in a RecyclerView, one name per row. Each row gets the adapter's shared
 * click listener on its root view, and setting items swaps in the whole list.
 */
package cz.velverio.tg.app.main.forms

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cz.velverio.tg.app.databinding.ListitemBinding
import cz.velverio.tg.app.model.FormDefinition

/**
 * RecyclerView adapter listing form definitions by name.
 *
 * @param listener
 * OnClickListener set on the root view of every item
 */
class FormsAdapter(
    var listener: View.OnClickListener? = null
) : RecyclerView.Adapter<FormsAdapter.ViewHolder>() {

    inner class ViewHolder(private val binder: ListitemBinding) : RecyclerView.ViewHolder(binder.root) {
        fun bind(formDefinition: FormDefinition) {
            // The listener is read when a row binds, so changing it later only reaches rows bound
            // after the change.
            binder.root.setOnClickListener(listener)
            binder.textView.text = formDefinition.name
            // Long names stay on a single line and end in an ellipsis.
            binder.textView.setLines(1)
            binder.textView.ellipsize = TextUtils.TruncateAt.END
        }
    }

    var items: List<FormDefinition> = listOf()
        set(value) {
            field = value
            // There is no diffing, so every assignment, even of an equal list, redraws all rows.
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ListitemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
