/*
 * Queues a GPS fix, optionally tied to a patrol instance and a patrol tag, and commits it. The
 * patrol instance is referenced through a queue object link keyed by its local id, while the tag
 * is sent directly by its serverId.
 */
package cz.velverio.tg.app.repo.queue

import cz.velverio.tg.app.model.PatrolInstance
import cz.velverio.tg.app.model.PatrolTag
import cz.velverio.tg.app.model.Principal
import cz.velverio.tg.app.repo.queue.payload.GpsRequestPayload
import cz.velverio.tg.app.repo.queue.payload.LocationPayload
import cz.velverio.tg.app.service.LocationWrapper
import cz.velverio.tg.app.utils.FirebaseCrashlyticsUtils

suspend fun Enqueuer.sendGps(
    principal: Principal,
    patrolInstance: PatrolInstance?,
    locationWrapper: LocationWrapper,
    patrolTag: PatrolTag?
) {
    "createGps(principal=$principal, patrolInstance=$patrolInstance, location=$locationWrapper, patrolTag=$patrolTag)".let { message -> Enqueuer.TAG; FirebaseCrashlyticsUtils.logLastQueueInsert(message) }
    queueBuffer.enqueue(requestClassName = GpsRequestPayload::class.java.canonicalName!!) {
        // A null patrolInstance or a null id leaves the link id null, and a null patrolTag leaves
        // patrolTagServerId null.
        GpsRequestPayload(
            principal = principal.toQueuePrincipal(),
            locationPayload = LocationPayload(locationWrapper),
            patrolInstanceObjectLinkId = patrolInstance?.id?.toLong()?.let { patrolInstanceId ->
                queueObjectLinkDao.getByLocalIdOrInsert("PatrolInstance", patrolInstanceId) {
                    // patrolInstance is non-null here because let runs only when the id is
                    // non-null.
                    patrolInstance.serverId
                }
            },
            patrolTagServerId = patrolTag?.serverId
        )
    }.commit()
}
