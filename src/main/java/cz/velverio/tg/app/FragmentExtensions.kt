package cz.velverio.tg.app

import android.app.AlertDialog
import android.view.View
import android.widget.Button
import android.widget.CheckBox

import androidx.fragment.app.Fragment

/**
 * Shows a GUI for performing a particular action as requested by the caller.
 *
 * @param title The title of the action (will be shown as a dialog's title).
 * @param message The message describing the action (will be shown as a dialog's text).
 * @param subtitle If supplied, it is shown as the label of a checkbox that has to be checked
 * before the action can be confirmed.
 */
fun Fragment.showConfirmDialog(
    title: String,
    message: String,
    subtitle: String? = null,
    onCancelListener: () -> Unit = {},
    onConfirmListener: () -> Unit
) {
    // Inflate view.
    val view = layoutInflater.inflate(R.layout.dialog_confirm, null)
    // True when there is no subtitle, meaning no checkbox gate, so the confirm button starts
    // enabled.
    val mandatoryConfirmation = subtitle == null
    // A disabled button is also hidden; INVISIBLE keeps its layout space, so the dialog does not
    // resize when it appears.
    val setButtonEnabled: Button.(Boolean) -> Unit = { enabled ->
        isEnabled = enabled
        isClickable = enabled
        visibility = if (enabled) View.VISIBLE else View.INVISIBLE
    }

    // Show the dialog.
    val dialog = AlertDialog.Builder(requireContext())
        .setTitle(title)
        .setMessage(message)
        .setView(view)
        .show()
    // Looked up only after show(), because the dialog's views exist only once it is shown.
    val confirmView = dialog.findViewById<Button>(R.id.confirm_button)!!
    confirmView.setButtonEnabled(mandatoryConfirmation)
    // Dismissed before the listener runs, so the callback sees the dialog already closed.
    confirmView.setOnClickListener {
        dialog.dismiss()
        onConfirmListener()
    }
    dialog.findViewById<Button>(R.id.cancel_button)!!.setOnClickListener {
        dialog.dismiss()
        onCancelListener()
    }

    if (subtitle != null) {
        val checkbox = view.findViewById<CheckBox>(R.id.confirm_checkbox)!!
        // With a subtitle this is false: the box starts unchecked and confirm stays hidden until
        // it is checked, and unchecking hides it again.
        checkbox.isChecked = mandatoryConfirmation
        checkbox.visibility = View.VISIBLE
        checkbox.text = subtitle
        checkbox.setOnCheckedChangeListener { _, isChecked ->
            confirmView.setButtonEnabled(isChecked)
        }
    }
}
