/*
 * Queues a custom patrol tag check. When GPS is enabled in preferences, the request carries a
 * location waiting tag, and observeLocation() is called after the commit. Otherwise the request
 * has no waiting tags. The payload names the patrol instance, tag and form instance by queue
 * object link ids, and each is null when its argument or id is null.
 */
package cz.velverio.tg.app.repo.queue

import cz.velverio.tg.app.model.FormInstance
import cz.velverio.tg.app.model.PatrolInstance
import cz.velverio.tg.app.model.PatrolTag
import cz.velverio.tg.app.model.Principal
import cz.velverio.tg.app.repo.queue.payload.PatrolTagCustomRequestPayload
import cz.velverio.tg.app.repo.queue.tag.Const
import cz.velverio.tg.app.repo.queue.tag.LocationInterface
import cz.velverio.tg.app.utils.FirebaseCrashlyticsUtils

suspend fun Enqueuer.checkCustomPatrolTag(
    principal: Principal,
    patrolInstance: PatrolInstance?,
    patrolTag: PatrolTag?,
    formInstance: FormInstance?
) {
    val queueName = "checkCustomPatrolTag(principal=$principal, patrolInstance=$patrolInstance, " +
        "patrolTag=$patrolTag, formInstance=$formInstance)"
    FirebaseCrashlyticsUtils.logLastQueueInsert(queueName)

    // Read once, so the waiting tag and the later observeLocation() call use the same value.
    val needsLocation = preferences.isGpsEnabled
    val requiredPayloads = if (needsLocation) { listOf(Const.createLocation()) } else { emptyList() }
    require(!PatrolTagCustomRequestPayload::class.java.isAssignableFrom(LocationInterface::class.java)) {
        "${PatrolTagCustomRequestPayload::class.java} should implement ${LocationInterface::class.java}"
    }
    queueBuffer
        .enqueue(
            requestClassName = PatrolTagCustomRequestPayload::class.java.canonicalName!!,
            waitingTags = requiredPayloads,
            requestPayload = {
                PatrolTagCustomRequestPayload(
                    principal = principal.toQueuePrincipal(),
                    patrolInstanceObjectLinkId = patrolInstance?.id?.toLong()?.let { queueObjectLinkDao.getByLocalId("PatrolInstance", it) }?.id,
                    patrolTagObjectLinkId = patrolTag?.id?.toLong()
                        ?.let { localId ->
                            queueObjectLinkDao.getByLocalIdOrInsert(
                                "PatrolTag",
                                localId
                            ) {
                                // Unlike the other two links, a missing "PatrolTag" link is
                                // inserted with the tag's serverId. requireNotNull throws if no
                                // patrol tag row has that id.
                                requireNotNull(patrolTagDao.findById(localId)).serverId
                            }
                        },
                    formInstanceObjectLinkId = formInstance?.id?.toLong()?.let { queueObjectLinkDao.getByLocalId("FormInstance", it) }?.id
                )
            }
        )
        .commit()

    if (needsLocation) {
        observeLocation()
    }
}
