package cz.velverio.tg.app.main.attachments.dialog

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import cz.velverio.tg.app.fragment.BaseViewBindingDialogFragment
import cz.velverio.tg.app.utils.AttachmentHelper

/**
 * Attachment dialog is a dialog which uses [AttachmentHelper] internally.
 * It retrieves/saves the helper from/into the instance state `Bundle`.
 */
abstract class AttachmentDialog<VB : ViewBinding> : BaseViewBindingDialogFragment<VB>() {

    /** Internal helper for attachment dialogs. */
    var helper: AttachmentHelper? = null

    /**
     * Restores the helper stored by onSaveInstanceState, so file path and name survive recreation.
     * Subclasses create a new helper only when there is no saved state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState != null) {
            helper = savedInstanceState.getParcelable("helper")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null helper is not stored, so restoring yields null again.
        helper?.let { outState.putParcelable("helper", it) }
    }

    companion object

}
