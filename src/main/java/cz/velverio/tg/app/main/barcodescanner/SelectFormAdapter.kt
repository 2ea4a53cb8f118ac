/*
 * A RecyclerView adapter that shows each FormDefinition's name in a ListitemBinding row. A row
 * click is passed to the listener with the item, its position and the clicked view. Setting items
 * replaces the whole list and calls notifyDataSetChanged, so every visible row is rebound.
 */
package cz.velverio.tg.app.main.barcodescanner

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cz.velverio.tg.app.databinding.ListitemBinding
import cz.velverio.tg.app.model.FormDefinition

class SelectFormAdapter(val listener: OnItemClickListener) :
    RecyclerView.Adapter<SelectFormAdapter.ViewHolder>() {

    /**
     * Starts empty, so getItemCount is zero until a list is assigned.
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
            // The click handler keeps the position from bind time. This stays correct because
            // every change to items goes through notifyDataSetChanged, which rebinds all rows.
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
        // items is read by index here, so it must not be replaced while a bind is in progress.
        holder.bind(items[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ListitemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return ViewHolder(binding)
    }
}
