/*
 * Returns, as Any, a Single that looks up the attachment by id and, when the lookup succeeds,
 * links it to the upstream field instance and saves; nothing runs until subscribed.
 */
package cz.velverio.tg.app.main.dashboard.forms

import cz.velverio.tg.app.model.FormFieldInstance
import io.reactivex.functions.Function

class AssignAttachmentMapper(private val model: FormDetailViewModel, private val attachmentId: Long):Function<Any,Any>{
    override fun apply(formInstance: Any): Any {
        formInstance as FormFieldInstance
        return model.attachmentDao.queryById(attachmentId)
            .map { attachments -> attachments.first() }
            .doOnSuccess { attachment ->
                formInstance.attachment = attachment
                formInstance.save()
            }
    }
}
