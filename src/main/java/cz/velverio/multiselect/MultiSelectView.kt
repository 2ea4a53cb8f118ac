/*
 * Turns a text view styled as a spinner into a picker that opens a dialog of items with check
 * boxes or single-choice buttons. setItems must run first: it seeds the selection state and
 * installs the click listener. Dialog clicks change selectedFlags or selectedIndex. OK then
 * rebuilds the selected list and the text from that state and passes the list on.
 */
package cz.velverio.multiselect

import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import androidx.appcompat.R
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView

/**
 * Custom view that allows selection of multiple items and provides easy usage
 */
class MultiSelectView<T> @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) :
    AppCompatTextView(context, attributeSet, defStyleAttr) {
    init {
        isFocusable = false
        setBackgroundResource(R.drawable.abc_spinner_textfield_background_material)
    }

    /**
     * Check state for multi-select mode, with one entry per item. setItems fixes its size, so
     * setItems must run before the dialog opens.
     */
    private lateinit var selectedFlags: BooleanArray
    var items = arrayListOf<T>()
        private set
    /**
     * updateText appends to this list without clearing it, so every caller clears it first. The
     * same instance is handed to the closed callback.
     */
    val selected = arrayListOf<T>()
    /**
     * Position picked in single-choice mode. A value of -1 means nothing is picked, and the dialog
     * then shows no button checked.
     */
    private var selectedIndex = -1

    private fun onOkClicked(
        updateSelected: () -> Unit,
        closed: (ArrayList<T>) -> Unit,
        di: DialogInterface,
        i: Int
    ) {
        selected.clear()
        updateSelected()
        closed(selected)
    }

    // The dialog writes the checked state into selectedFlags itself
    private fun onItemChecked(di: DialogInterface, i: Int, b: Boolean) {
    }

    private fun onSingleChoiceClick(di: DialogInterface, i: Int) {
        selectedIndex = i
    }

    private fun showDialog(
        title: String?,
        multiSelect: Boolean,
        updateSelected: () -> Unit,
        closed: (ArrayList<T>) -> Unit,
        itemToString: (T) -> String
    ) {
        val dialog = AlertDialog.Builder(context)
            .setPositiveButton("OK") { di, i ->
                onOkClicked(
                    updateSelected,
                    closed,
                    di,
                    i
                )
            }
            .run { takeIf { title != null }?.setTitle(title!!) ?: this }
        val itemArray = items.map { itemToString(it) }
            .toTypedArray<CharSequence>()
        (if (multiSelect)
            dialog.setMultiChoiceItems(
                itemArray,
                selectedFlags
            ) { di, i, b -> onItemChecked(di, i, b) }
        else dialog.setSingleChoiceItems(itemArray, selectedIndex) { di, i -> onSingleChoiceClick(di, i) })
            .show()
    }

    /**
     * @param multiSelect Whether the selection should allow selecting only one item or multiple one
     * @param closed Called with the selected items when the dialog is confirmed
     */
    fun setItems(
        items: ArrayList<T>, placeholder: String? = null,
        title: String? = null,
        selectedIndices: Array<Int>? = emptyArray(),
        multiSelect: Boolean = false,
        itemToString: (T) -> String = { it.toString() },
        closed: (ArrayList<T>) -> Unit
    ) {
        this.items = items
        selectedFlags = BooleanArray(items.size)
        // For items A, B, C and indices [0, 2], multi mode sets the flags to true, false, true,
        // while single mode keeps only 0. An index outside the items throws here.
        if (multiSelect) selectedIndices?.forEach { selectedFlags[it] = true }
        else selectedIndex = selectedIndices?.firstOrNull() ?: -1
        fun updateText() {
            val shown = arrayListOf<T>()
            items.forEachIndexed { index, item ->
                val isSelected = if (multiSelect) selectedFlags[index] else selectedIndex == index
                if (isSelected) {
                    selected.add(item)
                    // Null items still count as selected but are left out of the text.
                    if (item != null) shown.add(item)
                }
            }
            // With A and C checked the text reads "A, C". A blank result falls back to the
            // placeholder, which may be null.
            val text = shown.joinToString(", ") { itemToString(it) }
                .run { takeIf { it.isNotBlank() } ?: placeholder }
            this.text = text
        }
        selected.clear()
        updateText()
        setOnClickListener {
            showDialog(title, multiSelect, ::updateText, closed, itemToString)
        }
    }
}
