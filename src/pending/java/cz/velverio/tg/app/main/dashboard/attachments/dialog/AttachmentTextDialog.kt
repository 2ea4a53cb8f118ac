/*
 * Collects free text and enables confirm only while the text is not blank. On confirm it writes
 * the text to a file in the app-specific documents directory, or in downloads before KitKat, and
 * passes the path and name to the target fragment with request code 7. Nothing is written before
 * confirm, so cancel only dismisses.
 */
package cz.velverio.tg.app.main.dashboard.attachments.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Build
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
import cz.velverio.tg.R
import cz.velverio.tg.app.databinding.FragmentDialogAttachmentTextBinding
import cz.velverio.tg.app.utils.AttachmentHelper
import java.io.FileNotFoundException
import java.io.PrintWriter

class AttachmentTextDialog : AttachmentDialog<FragmentDialogAttachmentTextBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            // Prepare the attachment.
            helper = AttachmentHelper(arguments, "text_", ".txt")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        _binding = FragmentDialogAttachmentTextBinding.inflate(LayoutInflater.from(context))
        with(binding) {
            // Case 1. If the text is blank btnOK is disabled.
            // Case 2. Otherwise btnOK is enabled.
            confirm.butConfirm.isEnabled = false

            content.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // isBlank counts whitespace-only text as empty, so typing "   " keeps confirm
                    // disabled.
                    confirm.butConfirm.isEnabled = (s != null && !s.isBlank())
                }
            })
            confirm.let {
                it.butConfirm.setOnClickListener(TextDialogActionListener(0, this@AttachmentTextDialog))
                it.butCancel.setOnClickListener(TextDialogActionListener(1, this@AttachmentTextDialog))
            }
        }

        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.attachment_dialog_text)
        builder.setView(binding.root)
        val dialog = builder.create()

        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        return dialog
    }

    private class TextDialogActionListener(
        private val action: Int,
        private val dialog: AttachmentTextDialog
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            when (action) {
                0 -> {
                    val content = dialog.binding.content
                    val text = content.text.toString()
                    // Confirm is disabled for blank text, so this branch is only a second guard;
                    // it logs and dismisses without sending a result.
                    if (text.isBlank()) {
                        Log.e(TAG, "can't confirm blank text attachment")
                    } else {
                        // Save the text to the file.
                        try {
                            // DIRECTORY_DOCUMENTS exists only from API 19 (KITKAT), hence the
                            // fallback. If helper is null, let is skipped, no file is written, and
                            // the intent still goes out with null extras.
                            dialog.helper?.createPath(dialog.requireContext().getExternalFilesDir(
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) Environment.DIRECTORY_DOCUMENTS else Environment.DIRECTORY_DOWNLOADS))
                                ?.let {
                                    // Opening the PrintWriter throws FileNotFoundException when
                                    // the file cannot be created, which is handled below; close()
                                    // flushes the text to the file.
                                    with(PrintWriter(it)) {
                                        print(text)
                                        close()
                                    }
                                }
                        } catch (e: FileNotFoundException) {
                            // On failure the dialog closes without calling onActivityResult, so
                            // the target fragment gets no result.
                            Toast.makeText(dialog.activity, R.string.attachment_text_dir_fail_create, Toast.LENGTH_SHORT).show()
                            dialog.dismiss()
                            return
                        }

                        // Construct the intent.
                        val intent = Intent()
                        intent.putExtra("file.path", dialog.helper?.filePath)
                        intent.putExtra("file.name", dialog.helper?.fileName)

                        // Request code 7 marks a text attachment, where the audio dialog uses 8;
                        // targetFragment must be set, or !! throws.
                        dialog.targetFragment!!.onActivityResult(7, Activity.RESULT_OK, intent)
                    }

                    // Reached both after a delivered result and after the blank-text guard.
                    dialog.dismiss()
                }
                1 -> {
                    // Cancel needs no file cleanup here, since the file is only written on
                    // confirm.
                    dialog.dismiss()
                }
                else -> throw NullPointerException()
            }
        }
    }

    companion object {
        /**
         * Uses the simple class name as the log tag.
         */
        val TAG: String = AttachmentTextDialog::class.java.simpleName
    }
}
