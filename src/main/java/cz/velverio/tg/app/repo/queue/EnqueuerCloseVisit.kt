package cz.velverio.tg.app.repo.queue

import cz.velverio.tg.app.model.FormInstance
import cz.velverio.tg.app.model.Principal
import cz.velverio.tg.app.repo.queue.payload.FormRequestPayload
import cz.velverio.tg.app.repo.queue.payload.FormResponsePayload
import cz.velverio.tg.app.repo.queue.payload.VisitUpdateRequestPayload
import cz.velverio.tg.app.repo.visit.dto.UpdateVisitDto
import cz.velverio.tg.app.repo.visit.entity.Visit
import cz.velverio.tg.app.utils.FirebaseCrashlyticsUtils
import kotlinx.coroutines.joinAll

/**
 * Stores the [formInstances] of this [visit], enqueues their attachments and
 * waits for them.
 *
 * Then, pushes update of [visit] model to the queue.
 */
suspend fun Enqueuer.closeVisit(
    principal: Principal,
    visit: Visit,
    formInstances: List<FormInstance>?,
) {
    // Logged first, so the call is recorded even if a check below throws.
    FirebaseCrashlyticsUtils.logLastQueueInsert("closeVisit(principal=$principal, visit=$visit)")

    val visitCardServerId = visit.visitCardServerId
    // A non-positive id fails before any form instance is saved or queued.
    require(visitCardServerId > 0) { "Invalid visitorCardServerId" }

    // Closing needs a check-out time. A null one throws IllegalArgumentException.
    val visitCheckOutInstant = requireNotNull(visit.checkOutOccurred)
    // The type is sent lowercased, and the last field is left null.
    val requestPayload = UpdateVisitDto(
        visit._type.toString().lowercase(),
        visit.version,
        visitCheckOutInstant,
        visit.returnWeight,
        null
    )
    // The DTO is validated before any saving, so an invalid one leaves nothing stored.
    require(requestPayload.isValid()) { "Invalid dto=$requestPayload" }

    // The visit entry sets this as its referenceId, and form entries point to it
    // through waitingForReferenceId.
    val visitEntityLocalIdReference = "visitReturnReferenceId_${visit.id}"

    // insert all form instances
    val insertedFormInstances = formInstances?.map {
        // Each instance is replaced by its saved copy. A null list skips the form steps entirely.
        formInstanceDao.createAsync(it).blockingGet()
    }

    // A form's attachments are awaited before its own entry is built, one form instance at a time.
    insertedFormInstances?.forEach { insertedFormInstance ->
        // referencing entity localId pre-formatted for queue use
        val insertedFormInstanceEntityLocalIdReference =
            "returnFormReferenceId_${insertedFormInstance.id}"

        // send each attachment to the queue and wait for all of them
        // this may take some time
        enqueueAttachments(insertedFormInstanceEntityLocalIdReference, insertedFormInstance.fields).joinAll()

        // queue entry of the form instance, referencing the visit
        queueBuffer.enqueue(
            requestClassName = FormRequestPayload::class.java.canonicalName!!,
            requestPayload = {
                formRequestPayload(
                    principal, insertedFormInstance!!,
                    null, null, null
                )
            },
            responseClassName = FormResponsePayload::class.java.canonicalName,
            referenceId = insertedFormInstanceEntityLocalIdReference,
            waitingForReferenceId = visitEntityLocalIdReference
        )
    }

    // Checked only after form instances were saved, so a null id throws with those rows already
    // stored.
    val visitLocalId = requireNotNull(visit.id)

    // send visit close to queue
    val queuePayloadManyToOne = queueBuffer.enqueue(
        requestClassName = VisitUpdateRequestPayload::class.java.canonicalName!!,
        requestPayload = {
            // entity localId
            val visitEntityId = queueObjectLinkDao.getByLocalIdOrInsert(
                name = "Visit",
                localId = visitLocalId
            ) { visit.serverId }

            VisitUpdateRequestPayload(
                // dispatcher
                principal.toQueuePrincipal(),

                visitEntityId,

                // entity
                visitCardServerId,
                requestPayload
            )
        },
        referenceId = visitEntityLocalIdReference
    )

    queuePayloadManyToOne.commit()
}
