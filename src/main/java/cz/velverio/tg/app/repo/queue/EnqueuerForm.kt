/*
 * Enqueues a form submission for a principal through the shared Enqueuer. When a reference id is
 * given, it first enqueues the form's field attachments and waits for them. It then commits one
 * queue buffer entry whose FormRequestPayload is built by a lambda and which carries referenceId
 * and waitingForReferenceId. When GPS is enabled, the entry also gets a location waiting tag and
 * location observation starts.
 */
package cz.velverio.tg.app.repo.queue

import cz.velverio.tg.app.model.FormInstance
import cz.velverio.tg.app.model.PatrolInstance
import cz.velverio.tg.app.model.PatrolTag
import cz.velverio.tg.app.model.Principal
import cz.velverio.tg.app.repo.queue.payload.FormRequestPayload
import cz.velverio.tg.app.repo.queue.tag.Const
import cz.velverio.tg.app.repo.queue.tag.LocationInterface
import cz.velverio.tg.app.utils.FirebaseCrashlyticsUtils
import kotlinx.coroutines.joinAll

internal class EnqueuerForm(
    private val formInstance: FormInstance,
    private val patrolInstance: PatrolInstance?,
    private val patrolTag: PatrolTag?,
    private val referenceId: String?,
    private val waitingForReferenceId: String?,
    private val enqueuer: Enqueuer,
    private val formInstanceName: String?
) {

    suspend operator fun invoke(
        principal: Principal
    ) {

        with(enqueuer) {
            val message =
                "form(principal=$principal, formInstance=$formInstance, patrolInstance=$patrolInstance, patrolTag=$patrolTag, referenceId=$referenceId, waitingForReferenceId=$waitingForReferenceId)"
            // This is logged before anything is queued, so the attempted insert is recorded even
            // if a later step throws.
            FirebaseCrashlyticsUtils.logLastQueueInsert(message)

            // store attachments
            referenceId?.let { refId ->
                val fieldInstances =
                    formInstance.fields
                // Attachments use the form's own reference id as their source, so none are
                // enqueued when referenceId is null.
                val attachmentJobs =
                    enqueueAttachments(source = refId, formFieldInstances = fieldInstances)
                // joinAll waits until every attachment job has finished before the form entry is
                // added to the buffer.
                attachmentJobs.joinAll()
            }

            val location: Boolean = preferences.isGpsEnabled
            // With GPS on, the entry gets exactly one tag from Const.createLocation(); with GPS
            // off, the tag list is empty.
            val locations =
                if (location) listOf(Const.createLocation()) else listOf()
            require(!FormRequestPayload::class.java.isAssignableFrom(LocationInterface::class.java)) {
                "${FormRequestPayload::class.java} should implement ${LocationInterface::class.java}"
            }
            // The payload lambda re-reads the form instance by id from formInstanceDao rather than
            // using the constructor copy. formInstance.id must be non-null, or the !! throws.
            queueBuffer.enqueue(requestClassName = FormRequestPayload::class.java.canonicalName!!,
                requestPayload = { formRequestPayload(principal, formInstanceDao.findByIdAsync(formInstance.id!!).blockingGet(), formInstanceName, patrolInstance, patrolTag) },
                referenceId = referenceId,
                waitingForReferenceId = waitingForReferenceId,
                waitingTags = locations).commit()
            // This runs only after commit, and only when a location tag was attached to the entry.
            if (location) observeLocation()
        }
    }

}
