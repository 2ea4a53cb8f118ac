/*
 * Base class for attachment dialogs that keeps their AttachmentHelper across fragment recreation:
 * it is parcelled under "helper" on save and restored in onCreate. This leaves subclasses to
 * create a new helper only when there is no saved state.
 */
package cz.velverio.tg.app.main.dashboard.attachments.dialog

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import cz.velverio.tg.app.fragment.BaseViewBindingDialogFragment
import cz.velverio.tg.app.utils.AttachmentHelper

abstract class AttachmentDialog<VB: ViewBinding> : BaseViewBindingDialogFragment<VB>() {
    var helper: AttachmentHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            helper = savedInstanceState.getParcelable("helper")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keep the attachment file reference across recreation.
        val helper = helper
        if (helper != null) {
            outState.putParcelable("helper", helper)
        }
    }
}
