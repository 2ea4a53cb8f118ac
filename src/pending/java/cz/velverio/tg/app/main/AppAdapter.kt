/*
 * Binds a list of App entries into RecyclerView rows through view binding. Each row shows the
 * app's icon, name, description and an optional status message. It also gets click listeners for
 * the whole row and for its popup-menu button.
 */
package cz.velverio.tg.app.main

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cz.velverio.tg.R
import cz.velverio.tg.app.databinding.ListitemAppBinding
import unnamed.AppActionListener

class AppAdapter(var items: List<App>, val onItemClickListener: OnItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Declares callbacks for a tap on an app and for a tap on its popup menu, which also receives
     * the tapped view.
     */
    interface OnItemClickListener {
        fun onAppClick(app: App)

        fun onPopupMenuClick(app: App, v: View)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(ListitemAppBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.listitem_app, parent, false)))
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ViewHolder
        val item = items[position]

        with(holder) {
            binding.icon.setImageResource(item.iconRes)
            binding.name.setText(item.name)
            binding.desc.setText(item.description)

            // A present status message is shown in red, and a null one clears the text.
            when(item.statusMessage) {
                null -> binding.status.setText("")
                else -> {
                    binding.status.setText(item.statusMessage)
                    binding.status.setTextColor(Color.RED)
                }
            }

            // The row and its menu button get AppActionListener instances that differ only in the
            // first argument, 0 or 1. Each one receives this holder and the bound item.
            binding.root.setOnClickListener(AppActionListener(0, this, item))
            binding.popupMenuButton.setOnClickListener(AppActionListener(1, this, item))
        }
    }

    inner class ViewHolder(val binding: ListitemAppBinding) : RecyclerView.ViewHolder(binding.root)
}
