/*
 * Queues a patrol-check request whose location is filled in later rather than at enqueue time. The
 * call is logged to Crashlytics first. The GPS preference decides whether the item gets a
 * "location" waiting tag. The payload lambda resolves queue object link ids for the patrol
 * instance, the checkpoint instance and the optional form instance. After the item is committed,
 * location observation starts when GPS is on, so updateLocationItems can later write the fresh
 * location into the tagged item.
 */
package cz.velverio.tg.app.repo.queue

import cz.velverio.tg.app.model.CheckpointInstance
import cz.velverio.tg.app.model.FormInstance
import cz.velverio.tg.app.model.PatrolTag
import cz.velverio.tg.app.model.Principal
import cz.velverio.tg.app.repo.queue.payload.PatrolCheckRequestPayload
import cz.velverio.tg.app.repo.queue.tag.Const
import cz.velverio.tg.app.repo.queue.tag.LocationInterface
import cz.velverio.tg.app.utils.FirebaseCrashlyticsUtils

/**
 * Enqueues the patrol check event represented by [patrolCheckpointInstance].
 *
 * If [formInstance] is not null, the queue storage will link that instance with the event.
 *
 * If [Preferences.trackingEnabled] is true, fresh location will be requested and
 * the location object will be updated once it is available.
 */
suspend fun Enqueuer.enqueuePatrolCheck(
    principal: Principal,
    patrolCheckpointInstance: CheckpointInstance,
    patrolTag: PatrolTag?,
    formInstance: FormInstance?
) {
    val logMessage = "patrolCheck(principal=$principal, patrolCheckpointInstance=$patrolCheckpointInstance, " +
            "patrolTag=$patrolTag, formInstance=$formInstance)"
    FirebaseCrashlyticsUtils.logLastQueueInsert(logMessage)

    // Read once, so that the tag choice and the observeLocation call at the end always agree.
    val trackingEnabled = preferences.isGpsEnabled

    // With GPS off, the item carries no waiting tag, so updateLocationItems never touches it.
    val locationTags = if (trackingEnabled) {
        listOf(Const.createLocation())
    } else {
        emptyList()
    }

    require(!PatrolCheckRequestPayload::class.java.isAssignableFrom(LocationInterface::class.java)) {
        "${PatrolCheckRequestPayload::class.java} should implement ${LocationInterface::class.java}"
    }

    // createdAt comes from the checkpoint's checkedAt, so the item's time is when the check
    // happened, not when it was queued.
    queueBuffer.enqueue(
        createdAt = patrolCheckpointInstance.checkedAt,
        priority = 1,
        requestClassName = PatrolCheckRequestPayload::class.java.canonicalName!!,
        requestPayload = {
            val patrolInstance = patrolCheckpointInstance.patrolInstance
            val patrolInstancePlaceholderId = patrolInstance.id!!
            val patrolInstanceEntityId = queueObjectLinkDao.getByLocalIdOrInsert(
                "PatrolInstance",
                patrolInstancePlaceholderId) {
                    // The lambda supplies the patrol's serverId for the link; if findById returns
                    // null, requireNotNull throws IllegalArgumentException and payload building
                    // stops.
                    requireNotNull(patrolDao.findById(patrolInstancePlaceholderId)).serverId
            }

            val patrolCheckpointInstanceId = patrolCheckpointInstance.id!!
            val patrolCheckpointInstanceEntityId = queueObjectLinkDao.getByLocalIdOrInsert(
                "PatrolCheckpointInstance",
                patrolCheckpointInstanceId
            ) {
                // Same rule for the checkpoint instance: a missing row throws instead of linking a
                // null serverId.
                requireNotNull(patrolCheckpointDao.findById(patrolCheckpointInstanceId)).serverId
            }

            val formInstanceEntityId = formInstance
                ?.id
                ?.let { formInstanceId ->
                    val formInstanceEntityId = queueObjectLinkDao.getByLocalIdOrInsert(
                        "FormInstance",
                        formInstanceId
                    ) {
                        requireNotNull(formInstanceDao.findById(formInstanceId)).serverId
                    }

                    // The let yields this id; a null formInstance or a null id leaves
                    // formInstanceObjectLinkId null.
                    formInstanceEntityId
                }

            PatrolCheckRequestPayload(
                patrolInstanceObjectLinkId = patrolInstanceEntityId,
                patrolCheckpointInstanceObjectLinkId = patrolCheckpointInstanceEntityId,
                formInstanceObjectLinkId = formInstanceEntityId,
                principal = principal.toQueuePrincipal()
            )
        },
        waitingTags = locationTags
    ).commit()

    // Runs only after commit, so the tagged item is already stored when a fresh location arrives.
    if (trackingEnabled) {
        // Will execute asynchronously, the items with tag "location" updated via updateLocationItems when a fresh
        // location is received.
        observeLocation()
    }
}
