/*
 * Opens the attachments picker fragment in place of the current one, limited to one item and told
 * which field it fills. Type flags go into the arguments bundle keyed by Attachment.Type names,
 * and the picker reports back to the calling fragment, set as its target with request code 12.
 */
package cz.velverio.tg.app.main.dashboard.forms

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import cz.velverio.tg.R
import cz.velverio.tg.app.attachments.model.Attachment
import cz.velverio.tg.app.main.dashboard.attachments.AttachmentsFragment
import cz.velverio.tg.app.model.FormFieldInstance

class CreateAttachmentClickListener(private val fieldInstance: FormFieldInstance,
                                    private val fragment:Fragment): View.OnClickListener{
    override fun onClick(button: View) {
        val arguments = Bundle()
        arguments.putInt("maxCount", 1)
        arguments.putLong("fieldDefinitionServerId", fieldInstance.formFieldDefinition.serverId)
        arguments.putLong("fieldInstanceId", fieldInstance.id)

        // for selecting multiple options
        arguments.putBoolean(Attachment.Type.AUDIO.name, true)
        arguments.putBoolean(Attachment.Type.BINARY.name, true)
        arguments.putBoolean(Attachment.Type.PHOTO.name, true)
        arguments.putBoolean(Attachment.Type.TEXT.name, true)
        arguments.putBoolean(Attachment.Type.VIDEO.name, true)
        // for selecting single option
        when (fieldInstance.formFieldDefinition.attachmentType?.ordinal) {
            // Every flag starts true and one is then set false by the definition's attachment type
            // ordinal: 0 clears AUDIO, 1 BINARY, 2 PHOTO, 3 VIDEO; a null type or any other
            // ordinal clears all five.
            0 -> arguments.putBoolean(Attachment.Type.AUDIO.name, false)
            1 -> arguments.putBoolean(Attachment.Type.BINARY.name, false)
            2 -> arguments.putBoolean(Attachment.Type.PHOTO.name, false)
            3 -> arguments.putBoolean(Attachment.Type.VIDEO.name, false)
            else -> {
                arguments.putBoolean(Attachment.Type.AUDIO.name, false)
                arguments.putBoolean(Attachment.Type.BINARY.name, false)
                arguments.putBoolean(Attachment.Type.PHOTO.name, false)
                arguments.putBoolean(Attachment.Type.TEXT.name, false)
                arguments.putBoolean(Attachment.Type.VIDEO.name, false)
            }
        }

        // If the fragment has no fragment manager, the click does nothing.
        fragment.fragmentManager?.let { fragmentManager ->
            val transaction = fragmentManager.beginTransaction()
            val TAG = AttachmentsFragment::class.java.simpleName
            val attachmentsFragment = AttachmentsFragment()
            attachmentsFragment.arguments = arguments
            attachmentsFragment.setTargetFragment(fragment, 12)
            transaction.replace(R.id.fragmentContainer, attachmentsFragment, TAG)
            // The back-stack entry under the class name lets back navigation return to the form
            // fragment.
            transaction.addToBackStack(TAG)
            transaction.commit()
        }
    }
}
