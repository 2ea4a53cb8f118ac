package cz.velverio.tg.app.repo.queue

import cz.velverio.tg.app.model.FormInstance
import cz.velverio.tg.app.model.Principal
import cz.velverio.tg.app.repo.queue.payload.FormRequestPayload
import cz.velverio.tg.app.repo.queue.payload.FormResponsePayload
import cz.velverio.tg.app.repo.queue.payload.VisitRequestPayload
import cz.velverio.tg.app.repo.visit.dto.CreateVisitDto
import cz.velverio.tg.app.repo.visit.dto.VisitorIdentityDocumentDto
import cz.velverio.tg.app.repo.visit.entity.Visit
import cz.velverio.tg.app.utils.FirebaseCrashlyticsUtils
import kotlinx.coroutines.joinAll

/**
 * Creates the specified [visit] and the optional [formInstances].
 *
 * [visit] must not have a server ID yet and must have a valid visitor card server ID
 * and a local [Visit.id].
 *
 * @param principal who creates the [visit]
 * @param visit to create
 * @param formInstances to create
 */
internal suspend fun Enqueuer.createVisit(
    principal: Principal,
    visit: Visit,
    formInstances: List<FormInstance>?
) {
    FirebaseCrashlyticsUtils.logLastQueueInsert("createVisit(principal=$principal, visit=$visit, formInstance=$formInstances)")

    // A visit that already has a server ID is rejected so the same visit isn't enqueued for
    // creation twice.
    if (visit.serverId != null) {
        throw IllegalArgumentException("attempting to enqueue upload of visit with serverId=${visit.serverId}")
    }
    val visitorCardServerId = visit.visitCardServerId
    // Zero or negative card IDs are rejected; this value is sent as visitorCard in the visit
    // payload.
    if (visitorCardServerId <= 0) {
        throw IllegalArgumentException("Invalid visitorCardServerId=$visitorCardServerId")
    }

    // The document is built only when documentType is set; the name then travels inside it and
    // name below is null, otherwise the name is sent as name.
    val visitorIdentityDocument = visit.documentType?.let {
        VisitorIdentityDocumentDto(
            documentType = it,
            documentNumber = visit.documentNumber,
            issuingCountry = visit.country,
            name = visit.name,
            nationality = visit.nationality,
            dateOfBirth = visit.dateOfBirth,
            dateOfExpiry = visit.dateOfExpiration
        )
    }

    // type is lowercased, e.g. a toString() of "Guest" is sent as "guest".
    val dto = CreateVisitDto(
        _type = visit._type.toString().lowercase(),
        phoneNumber = visit.phoneNumber,
        name = if (visitorIdentityDocument == null) visit.name else null,
        company = visit.company,
        entryWeight = visit.entryWeight,
        checkInOccurred = visit.checkInOccurred,
        personId = visit.personId,
        hostFirstName = visit.hostFirstName,
        hostLastName = visit.hostLastName,
        identityDocument = visitorIdentityDocument,
        licensePlate = visit.licensePlate,
        entryFormInstanceServerIds = null
    )

    // Checked before any form instance is inserted or anything is enqueued, so an invalid dto
    // leaves nothing behind.
    if (!dto.isValid()) {
        throw IllegalArgumentException("Invalid dto=$dto")
    }
    // reference ID the lend form uploads wait for
    val visitLendReferenceId = "visitLendReferenceId_${visit.id}"

    // Dependency chain: attachments wait for their form, forms wait for the visit (e.g. visit id 7
    // gives "visitLendReferenceId_7"), and the visit is enqueued last.
    if (formInstances != null) {
        // The inserted result is used rather than the input so formInstance.id is the stored ID;
        // blockingGet blocks until each insert completes.
        val formInstanceUpdates =
            formInstances.map { formInstanceDao.createAsync(it).blockingGet() }

        for (formInstance in formInstanceUpdates) {
            // E.g. form instance id 12 gives "lendFormReferenceId_12"; joinAll makes the
            // attachment enqueues finish before the form is enqueued.
            val lendFormReferenceId = "lendFormReferenceId_${formInstance.id}"

            // enqueue attachment upload
            enqueueAttachments(
                source = lendFormReferenceId,
                formFieldInstances = formInstance.fields
            ).joinAll()

            // enqueue lend form upload
            queueBuffer.enqueue(
                requestClassName = FormRequestPayload::class.java.canonicalName!!,
                requestPayload = {
                    formRequestPayload(
                        principal = principal,
                        formInstance = formInstance,
                        name = null,
                        patrolInstance = null,
                        tag = null
                    )
                },
                responseClassName = FormResponsePayload::class.java.canonicalName,
                referenceId = lendFormReferenceId,
                waitingForReferenceId = visitLendReferenceId
            )
        }
    }

    // Throws if the visit has no local ID; it keys the "Visit" object link.
    val visitId = requireNotNull(visit.id)

    queueBuffer.enqueue(
        requestClassName = VisitRequestPayload::class.java.canonicalName!!,
        requestPayload = {
            // link the local visit ID to the server ID of the stored visit
            val visitObjectLink = queueObjectLinkDao.getByLocalIdOrInsert("Visit", visitId) {
                // Read from visitDao inside the factory instead of using visit.serverId, which was
                // required to be null above; throws if the visit isn't stored locally.
                requireNotNull(visitDao.getByLocalId(visitId)).serverId
            }

            VisitRequestPayload(
                principal = principal.toQueuePrincipal(),
                visitObjectLinkId = visitObjectLink,
                visitorCardServerId = visitorCardServerId,
                visit = dto
            )
        },
        referenceId = visitLendReferenceId
    ).commit()
}
