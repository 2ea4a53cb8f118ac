package cz.velverio.tg.app.main.apps

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cz.velverio.tg.app.databinding.ListitemAppBinding

/**
 * List adapter
 *
 * @property listener Item on click listener
 */
class AppAdapter(
    private var items : List<App>,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<AppAdapter.ViewHolder>() {

    /**
     * Communication method between [AppsInstallationFragment] and [AppAdapter]
     */
    interface OnItemClickListener {

        /**
         * Notifies [AppsInstallationFragment] when [App] is clicked
         *
         * @param item Clicked [App]
         */
        fun onAppClick(item : App)

        /**
         * Notifies [AppsInstallationFragment] when the menu button of an [App] is clicked
         *
         * @param item Clicked [App]
         * @param view Clicked view
         */
        fun onMenuClick(item: App, view : View)

    }

    /**
     * Holds view displaying an [App]
     *
     * @property binder View
     */
    inner class ViewHolder(binder : ListitemAppBinding) : RecyclerView.ViewHolder(binder.root) {

        /**
         * View
         */
        private val binding : ListitemAppBinding

        /**
         * Custom initialization block
         */
        init {
            binding = binder
        }

        /**
         * Dispatches [App] click event
         *
         * @param item Clicked [App]
         * @param view Clicked view
         */
        private fun dispatchClick(item: App, view: View) {
            listener.onAppClick(item)
        }

        /**
         * Dispatches menu click event
         *
         * @param item Clicked [App]
         * @param view Clicked view
         */
        private fun dispatchMenuClick(item: App, view: View) {
            listener.onMenuClick(item, view)
        }

        /**
         * Binds [App] to the view
         *
         * @param item [App]
         */
        fun bind(item : App) {
            binding.icon.setImageResource(item.icon)
            binding.name.setText(item.name)
            binding.desc.setText(item.description)
            if(item.status != null) {
                binding.status.setText(item.status)
                binding.status.setTextColor(Color.RED)
            } else {
                binding.status.setText("")
            }
            binding.root.setOnClickListener { view -> dispatchClick(item, view) }
            binding.popupMenuButton.setOnClickListener { view -> dispatchMenuClick(item, view) }
        }

    }

    /**
     * Change displayed data
     */
    fun setItems(newData : List<App>) {
        items = newData
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) : ViewHolder
    {
        val binding = ListitemAppBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() : Int {
        return items.size
    }

}
