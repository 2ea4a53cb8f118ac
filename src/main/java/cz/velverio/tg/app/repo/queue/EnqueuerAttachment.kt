/*
 * Queues an attachment upload for a principal. After logging a description to Crashlytics, it
 * enqueues an AttachmentRequestPayload with the given priority, a response type and an optional
 * waitingForReferenceId, then commits. The payload points to the attachment through a queue object
 * link row, not through its local id.
 */
package cz.velverio.tg.app.repo.queue

import cz.velverio.tg.app.model.Principal
import cz.velverio.tg.app.repo.attachments.entity.Attachment
import cz.velverio.tg.app.repo.queue.entity.QueueObjectLink
import cz.velverio.tg.app.repo.queue.payload.AttachmentRequestPayload
import cz.velverio.tg.app.repo.queue.payload.AttachmentResponsePayload
import cz.velverio.tg.app.utils.FirebaseCrashlyticsUtils

suspend fun Enqueuer.attachment(
    principal: Principal,
    attachment: Attachment,
    waitingForReferenceId: String?,
    priority: Int,
    hidden: Boolean?
) {
    // The logged description leaves out hidden.
    val queueName = "attachment(principal=$principal, attachment=$attachment, " +
        "waitingForReferenceId=$waitingForReferenceId, priority=$priority)"
    FirebaseCrashlyticsUtils.logLastQueueInsert(queueName)
    queueBuffer
        .enqueue(
            priority = priority,
            requestClassName = AttachmentRequestPayload::class.java.canonicalName!!,
            requestPayload = {
                val attachmentLinkId = queueObjectLinkDao
                    .insert(QueueObjectLink(name = "Attachment", localId = attachment.id.toLong()))
                AttachmentRequestPayload(
                    principal = principal.toQueuePrincipal(),
                    attachmentObjectLinkId = attachmentLinkId,
                    hidden = hidden,
                    type = attachment.type,
                    filePath = attachment.filePath,
                    fileName = attachment.fileName,
                    deletable = attachment.deletable,
                    patrolInstanceServerId = attachment.patrolInstance?.serverId
                )
            },
            responseClassName = AttachmentResponsePayload::class.java.canonicalName,
            waitingForReferenceId = waitingForReferenceId
        )
        .commit()
}
