/*
 * Replaces an upstream item, which must be an Attachment, with the attachment id given at
 * construction; any other type fails the cast.
 */
package cz.velverio.tg.app.main.dashboard.forms

import cz.velverio.tg.app.attachments.model.Attachment
import io.reactivex.functions.Function

class AssignAttachmentResult(private val attachmentId: Long) : Function<Any, Any> {
    override fun apply(object1: Any): Any {
        object1 as Attachment
        return attachmentId
    }
}
