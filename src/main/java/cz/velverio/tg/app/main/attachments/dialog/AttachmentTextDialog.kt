/*
 * Collects free text, writes it into a file whose path comes from the AttachmentHelper, and passes
 * that path and name to the target fragment through onActivityResult. The file is created only on
 * confirm, so cancelling just dismisses and writes nothing to disk. A TextWatcher keeps confirm
 * disabled while the input is blank. The helper is built in onCreate on first start and is
 * otherwise restored by AttachmentDialog.
 */
package cz.velverio.tg.app.main.attachments.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import cz.velverio.tg.app.R
import cz.velverio.tg.app.databinding.FragmentDialogAttachmentTextBinding
import cz.velverio.tg.app.main.MainActivity
import cz.velverio.tg.app.utils.AttachmentHelper
import java.io.FileNotFoundException
import java.io.PrintWriter

/**
 * Writes the entered text into a file named by the helper and hands its path and name to the
 * target fragment under REQUEST_CODE_TEXT.
 */
class AttachmentTextDialog : AttachmentDialog<FragmentDialogAttachmentTextBinding>() {

    /**
     * Dismisses even when saveText returned early, so blank text or a failed write closes the
     * dialog without sending a result.
     */
    private fun onConfirmClick(dialog: AttachmentTextDialog, view: View) {
        dialog.saveText(dialog.getBinding().text.text.toString())
        dialog.dismiss()
    }

    /**
     * No file has been written before confirm, so there is nothing to clean up.
     */
    private fun onCancelClick(dialog: AttachmentTextDialog, view: View) {
        dialog.dismiss()
    }


    private fun saveText(text: String) {
        // Whitespace-only input such as "  " counts as blank; the watcher already keeps confirm
        // disabled for it, so this is a second guard.
        if (text.isBlank()) {
            Log.e(TAG, "can't confirm blank text attachment")
            return
        }

        try {
            // Without a helper nothing is written, yet the result below is still sent with null
            // extras.
            helper?.let { helper ->
                with(PrintWriter(helper.createFilePath(requireActivity().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)))) {
                    print(text)
                    // Closing flushes the buffered writer, so the text reaches the file before the
                    // path is handed on.
                    close()
                }
            }

        } catch (e: FileNotFoundException) {
            // Returning here skips the result, so the target never receives a path to a file that
            // was not written.
            Toast.makeText(context, R.string.unable_text, Toast.LENGTH_SHORT).show()
            return
        }

        // Sent only after the file is closed, so the target can read it straight away; the code is
        // always REQUEST_CODE_TEXT, whatever code was passed to show.
        targetFragment!!.onActivityResult(
            MainActivity.REQUEST_CODE_TEXT,
            Activity.RESULT_OK,
            Intent().apply {
                putExtra("file.path", helper?.filePath)
                putExtra("file.name", helper?.fileName)
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A fresh instance builds its own helper; after recreation the base class has restored the
        // saved one.
        if (savedInstanceState == null) {
            helper = AttachmentHelper(arguments, "text_", ".txt")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setBinding(FragmentDialogAttachmentTextBinding.inflate(LayoutInflater.from(context)))
        // Initially, confirmButton should be disabled, since there's no necessary input
        getBinding().confirmCancel.confirmButton.isEnabled = false

        getBinding().text.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) { }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            // Re-evaluated on every edit: typing "a" enables confirm, and deleting back to "" or "
            // " disables it again.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Disable the button if the input is blank
                getBinding().confirmCancel.confirmButton.isEnabled = !(s == null || s.isBlank())
            }
        })

        getBinding().confirmCancel.apply {
            confirmButton.setOnClickListener { onConfirmClick(this@AttachmentTextDialog, it) }
            cancelButton.setOnClickListener { onCancelClick(this@AttachmentTextDialog, it) }
        }

        return AlertDialog.Builder(requireActivity())
            .setTitle(R.string.attach_text_message)
            .setView(getBinding().root)
            .create().apply {
                window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            }
    }

    companion object {
        private val TAG = AttachmentTextDialog::class.java.simpleName


        /**
         * Show [AttachmentTextDialog] with given target fragment and request code.
         */
        fun show(fragment: Fragment, requestCode: Int) {
            val fragmentManager = fragment.fragmentManager
            // Nothing is shown when the fragment has no manager or is being removed; the
            // requestCode set below is not used when the result is sent.
            if (fragmentManager != null && !fragment.isRemoving) {
                val dialog = AttachmentTextDialog()
                dialog.setTargetFragment(fragment, requestCode)

                dialog.show(fragmentManager, "text_attachment_dialog")
            }
        }

    }
}
