/*
 * Shows a scanned code in an editable text field inside an alert dialog and sends the user's
 * choice back to the target fragment. show() puts the code in the arguments, sets the target
 * fragment and makes the dialog non-cancelable. onCreateDialog then inflates the binding, fills in
 * the text and wires the two buttons. Confirm calls the target's onActivityResult with request
 * code 1, RESULT_OK and the edited text under "deviceCode". Cancel sends RESULT_CANCELED with an
 * empty Intent.
 */
package cz.velverio.tg.app.main.barcodescanner

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import cz.velverio.tg.app.R
import cz.velverio.tg.app.databinding.FragmentDialogInputBinding
import cz.velverio.tg.app.fragment.BaseViewBindingDialogFragment

/**
 * A dialog used to show the result of the barcode scan.
 */
class BarcodeResultDialog : BaseViewBindingDialogFragment<FragmentDialogInputBinding>() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The binding is inflated with no parent because the AlertDialog hosts its root view
        // through setView.
        setBinding(FragmentDialogInputBinding.inflate(LayoutInflater.from(context)))
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.barcode_result_dialog)
            .setView(getBinding().getRoot())
            .create()
        // show virtual keyboard on creation
        val window = dialog.window
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        }
        dialog.show()

        // retrieve device code
        val bundle = arguments
        // With no argument, the field stays empty, as it does for the manual-entry path, which
        // passes an empty string.
        val deviceCode = bundle?.getString("deviceCode")
        if (deviceCode != null) getBinding().text.setText(deviceCode)

        // callbacks
        val frag = this@BarcodeResultDialog

        getBinding().confirmCancel.confirmButton.setOnClickListener { view -> onConfirmClicked(frag, view) }
        getBinding().confirmCancel.cancelButton.setOnClickListener { view -> onCancelClicked(frag, view) }


        return dialog
    }

    companion object {
        private val CLASS_NAME = BarcodeResultDialog::class.java.name
        private val FRAGMENT_TAG: String = "barcode_result_dialog"

        private fun onConfirmClicked(dialog: BarcodeResultDialog?, view: View?) {
            dialog!!.dismiss()
            val frag = dialog.targetFragment
            // The "deviceCode" key must match the one BarcodeScannerFragment.onActivityResult
            // reads.
            val data = Intent().putExtra("deviceCode", dialog.getBinding().text.text.toString())
            frag!!.onActivityResult(1, Activity.RESULT_OK, data)
        }

        private fun onCancelClicked(dialog: BarcodeResultDialog?, view: View?) {
            dialog!!.dismiss()
            val frag = dialog.targetFragment
            // An empty Intent is sent so the target gets a non-null data object even on cancel.
            val data = Intent()
            frag!!.onActivityResult(1, Activity.RESULT_CANCELED, data)
        }

        /**
         * Returns null without showing anything when mgr.isStateSaved is true, so callers must handle a
         * null dialog.
         */
        fun show(fragment: Fragment, requestCode: Int, deviceCode: String): BarcodeResultDialog? {
            val mgr = fragment.parentFragmentManager

            // DialogFragment.show commits a fragment transaction, and committing after the state
            // is saved throws IllegalStateException.
            if (mgr.isStateSaved) return null

            val bundle = Bundle().also {
                it.putString("deviceCode", deviceCode)
            }
            val dialog = BarcodeResultDialog()
            // The target fragment is the only receiver of the results; both button handlers
            // dereference it with !!.
            dialog.setTargetFragment(fragment, requestCode)
            dialog.arguments = bundle
            // Back and outside touches cannot dismiss the dialog, so it closes only through the
            // buttons, and each of them reports a result.
            dialog.isCancelable = false
            dialog.show(mgr, getFragmentTag())
            return dialog
        }

        fun getFragmentTag() : String {
            return FRAGMENT_TAG
        }
    }
}
