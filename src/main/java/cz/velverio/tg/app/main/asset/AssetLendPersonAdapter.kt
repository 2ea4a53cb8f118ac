/*
 * Shows `Checkable<Person>` rows in a RecyclerView with at most one checked at a time, and stores
 * the checked person in the shared `AssetLendState` used by the sign-out view model.
 * `allCheckables` is the full list and `visibleCheckables` is what the rows currently show.
 * `ItemFilter` rebuilds the visible list from the full list when the search text changes.
 * `setItemChecked` can narrow the visible list to checked rows, keeping the earlier view in
 * `previousCheckables` and restoring it when that row is unchecked.
 */
package cz.velverio.tg.app.main.asset

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import cz.velverio.tg.app.databinding.ListitemAssetPersonBinding
import cz.velverio.tg.app.model.Person
import cz.velverio.tg.app.utils.StringUtils
import java.util.Locale

class AssetLendPersonAdapter(
    private val state: AssetLendMainViewModel.AssetLendState
) : RecyclerView.Adapter<AssetLendPersonAdapter.ViewHolder>(), Filterable {

    companion object {
        private val TAG = AssetLendPersonAdapter::class.java.simpleName
    }

    /**
     * Row clicks call setItemChecked with the bound position and showOnlyChecked false.
     */
    class ViewHolder(
        private val binding: ListitemAssetPersonBinding,
        private val setItemChecked: (position: Int, showOnlyChecked: Boolean) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int, entity: Checkable<Person>) {
            binding.root.setOnClickListener {
                setItemChecked.invoke(position, false)
            }
            val fullName = entity.value.fullName
            val personalNumber = entity.value.personalNumber.takeUnless { it.isNullOrBlank() }
            val personNote = entity.value.note.takeUnless { it.isNullOrBlank() }
            // Blank values are dropped, e.g. number "123" and note "desk" give " (123, desk)",
            // only "123" gives " (123)", and neither gives no suffix.
            val suffix = listOf(personalNumber, personNote)
                .filterNotNull()
                .let { if (it.isEmpty()) "" else " (${it.joinToString()})" }
            val name = fullName + suffix
            binding.checkedTextView.text = name
            binding.checkedTextView.isChecked = entity.checked
        }
    }

    /**
     * Matching is a case-insensitive substring test after toAsciiOnly on both query and fields,
     * checked against the full name, note and personal number; an empty query matches every
     * person.
     */
    private inner class ItemFilter : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val searchKey = constraint.toString()
            val filteredCheckables = this@AssetLendPersonAdapter.allCheckables
            .filter { checkable ->
                val person = checkable.value
                val locale = Locale.getDefault()
                val firstNameKey = StringUtils.toAsciiOnly(person.fullName).lowercase(locale)
                val lastNameKey = StringUtils.toAsciiOnly(person.fullName).lowercase(locale)
                val personNoteKey = StringUtils.toAsciiOnly(person.note ?: "").lowercase(locale)
                val personalNumberKey = StringUtils.toAsciiOnly(person.personalNumber ?: "").lowercase(locale)
                val queryKey = StringUtils.toAsciiOnly(searchKey).lowercase(locale)
                firstNameKey.contains(queryKey) || lastNameKey.contains(queryKey) || personNoteKey.contains(queryKey) || personalNumberKey.contains(queryKey)
            }.toTypedArray()

            val results = FilterResults()
            results.values = filteredCheckables
            results.count = filteredCheckables.size
            return results
        }

        /**
         * Runs on the UI thread and replaces only the visible list; previousCheckables is left as
         * it was.
         */
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            this@AssetLendPersonAdapter.visibleCheckables = results?.values as Array<Checkable<Person>>
            this@AssetLendPersonAdapter.notifyDataSetChanged()
        }
    }

    private val filter: Filter = ItemFilter()

    /**
     * Adapter positions index into this array, not into allCheckables.
     */
    var visibleCheckables = emptyArray<Checkable<Person>>()

    private var previousCheckables: Array<Checkable<Person>>? = null

    /**
     * Setting a new full list shows all of it at once, dropping any filter in effect.
     */
    var allCheckables = emptyArray<Checkable<Person>>()
        set(value) {
            field = value
            visibleCheckables = value
            notifyDataSetChanged()
        }

    /**
     * A negative position such as RecyclerView.NO_POSITION is ignored. visiblePos counts the
     * visible entries met so far in allCheckables order, to find the row of another checked item.
     * Example: all [A,B,C], visible [A,C], A checked, click position 1: A is unchecked and row 0
     * refreshed, B adds nothing, C becomes checked.
     */
    fun setItemChecked(position: Int, showOnlyChecked: Boolean) {
        if (position < 0) {
            return
        }

        var visiblePos = -1
        var mutated = false
        val checkable = visibleCheckables[position]
        allCheckables.forEach { current ->
            // find visible position, increment if found visible
            visibleCheckables.forEach { visibleEntity ->
                if (current == visibleEntity) visiblePos++
            }
            // Checking stores the person in the shared state and unchecking clears it; mutated is
            // set only when this click unchecked the item.
            if (current == checkable) {
                state.explicit = false
                state.person = if (!current.checked) current.value else null
                mutated = if (current.checked) true else mutated
                current.checked = !current.checked
                notifyItemChanged(position)
            } else if (current.checked) {
                current.checked = false
                notifyItemChanged(visiblePos)
            }
        }

        // When the selected row was just unchecked and a narrowed view exists, the visible list
        // from before the narrowing comes back.
        previousCheckables?.let {
            if (mutated) {
                visibleCheckables = it.clone()
                this.previousCheckables = null
                notifyDataSetChanged()
            }
        }

        // After the first checked item is found, the current view is kept and narrowed to checked
        // rows, then the method returns; row clicks pass false and never reach this.
        if (showOnlyChecked) {
            allCheckables.forEach { checkable2 ->
                if (checkable2.checked) {
                    previousCheckables = visibleCheckables.clone()
                    visibleCheckables = visibleCheckables.filter { it.checked }.toTypedArray()
                    notifyDataSetChanged()
                    return
                }
            }
        }
    }

    /**
     * Only visible rows are unchecked; a checked item hidden by the filter keeps its flag, while
     * the shared person is cleared regardless.
     */
    fun clearSelection() {
        state.person = null
        var visiblePosition = 0
        visibleCheckables.forEach { checkable ->
            if (checkable.checked) {
                checkable.checked = false
                notifyItemChanged(visiblePosition)
            }
            visiblePosition++
        }
    }

    override fun getItemCount(): Int {
        return visibleCheckables.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position, visibleCheckables[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ListitemAssetPersonBinding.inflate(inflater, parent, false)
        return ViewHolder(binding, ::setItemChecked)
    }

    /**
     * The same ItemFilter instance is returned on every call.
     */
    override fun getFilter(): Filter {
        return filter
    }

}
