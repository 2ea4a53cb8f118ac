/*
 * A RecyclerView adapter that shows FormDefinition names in ListitemBinding rows and passes each
 * row click to its listener with the item, its position and the view. Assigning items swaps the
 * whole list and calls notifyDataSetChanged, so all rows are rebound at once.
 */
package cz.velverio.tg.app.main.barcodescanner

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cz.velverio.tg.app.databinding.ListitemBinding
import cz.velverio.tg.app.model.FormDefinition

class SelectFormDefinitionAdapter(val listener: OnItemClickListener) :
    RecyclerView.Adapter<SelectFormDefinitionAdapter.ViewHolder>() {

    /**
     * Starts empty, so nothing is shown until a list of definitions is assigned.
     */
    public var items = emptyList<FormDefinition>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    interface OnItemClickListener {
        fun onItemClick(item: FormDefinition, position: Int, view: View)
    }

    inner class ViewHolder(binder: ListitemBinding) :
        RecyclerView.ViewHolder(binder.root) {

        private val binding: ListitemBinding

        init {
            binding = binder
        }

        fun bind(formDefinition: FormDefinition, position: Int) = with(itemView) {
            binding.textView.text = formDefinition.name
            // The position is captured when the row is bound. Since each replacement of items
            // rebinds all rows, the captured value matches the current list.
            itemView.setOnClickListener { view ->
                listener.onItemClick(
                    formDefinition,
                    position,
                    view
                )
            }
        }

    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // items is indexed directly, so position must lie below getItemCount, which RecyclerView
        // ensures for a list replaced only through the setter.
        holder.bind(items[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ListitemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return ViewHolder(binding)
    }
}
