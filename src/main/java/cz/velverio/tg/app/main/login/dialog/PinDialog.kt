package cz.velverio.tg.app.main.login.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import cz.velverio.tg.app.R
import cz.velverio.tg.app.databinding.FragmentDialogInputBinding
import cz.velverio.tg.app.fragment.BaseViewBindingDialogFragment
import cz.velverio.tg.app.model.Person
import android.view.LayoutInflater

/**
 * Dialog for confirming "PIN" to identify the individual.
 *
 * Used bundle keys:
 * - person
 *
 */
class PinDialog : BaseViewBindingDialogFragment<FragmentDialogInputBinding>() {

    /**
     * The view is inflated without a parent because the AlertDialog supplies its own container.
     */
    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setBinding(FragmentDialogInputBinding.inflate(LayoutInflater.from(context)))

        val alert = AlertDialog.Builder(requireContext())
            .setCancelable(false)
            .setTitle(R.string.v3)
            .setView(getBinding().root)
            .create()

        // Asks for the soft keyboard as soon as the dialog window takes focus, so the PIN can be
        // typed at once.
        alert.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        alert.show()

        // Returns true when the input was handled. If there are no arguments, it returns false and
        // the dialog stays open. Otherwise the dialog is dismissed whether or not the PIN matched.
        // A match sends the person to the target fragment with its request code and RESULT_OK. A
        // mismatch only shows a toast.
        val submit = { bundle: Bundle?, editText: EditText ->
            if (bundle == null) {
                false
            } else {
                val person = bundle.getSerializable("person") as Person
                if (editText.text.toString() == person.patrolPin) {
                    val intent = Intent()
                    intent.putExtra("person", person)
                    targetFragment!!.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
                } else {
                    Toast.makeText(context, R.string.Z1, Toast.LENGTH_SHORT).show()
                }

                dismiss()
                true
            }
        }

        // Shows a numeric keypad and masks the typed digits.
        getBinding().text.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        // Only Enter on key-down submits. Returning false for other keys lets the EditText handle
        // them as usual.
        getBinding().text.setOnKeyListener { _, _, keyEvent ->
            if (keyEvent.action == KeyEvent.ACTION_DOWN && keyEvent.keyCode == KeyEvent.KEYCODE_ENTER) {
                submit(arguments, getBinding().text)
            } else {
                false
            }
        }

        // authorize the person through pin
        getBinding().confirmCancel.confirmButton.setOnClickListener {
            submit(arguments, getBinding().text)
        }

        getBinding().confirmCancel.cancelButton.setOnClickListener {
            dismiss()
        }

        return alert
    }

    companion object {
        private val className = PinDialog::class.java.name
        @Suppress("MemberVisibilityCanBePrivate")
        val tag = "pin_dialog"

        fun show(fragment: Fragment, requestCode: Int, person: Person) {
            val fm = fragment.fragmentManager
            // Showing a dialog after state is saved would throw. In that case nothing is shown and
            // the caller is not told.
            if (fm != null && !fm.isStateSaved) {
                val dialog = PinDialog()
                dialog.setTargetFragment(fragment, requestCode)
                val bundle = Bundle()
                bundle.putSerializable("person", person)
                dialog.arguments = bundle
                dialog.show(fm, tag)
            }
        }
    }
}
