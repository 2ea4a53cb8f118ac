/*
 * Records a patrol tag event in the outgoing request queue. Invoking the action logs the call for
 * crash reports, attaches a location waiting tag when GPS is enabled in the preferences, enqueues
 * a payload built inside a block, and commits it. When GPS is enabled it then starts location
 * observation.
 */
package cz.velverio.tg.app.repo.queue

import cz.velverio.tg.app.model.PatrolInstance
import cz.velverio.tg.app.model.PatrolTag
import cz.velverio.tg.app.model.Principal
import cz.velverio.tg.app.repo.queue.payload.PatrolTagEventRequestPayload
import cz.velverio.tg.app.repo.queue.tag.Const
import cz.velverio.tg.app.repo.queue.tag.LocationInterface
import cz.velverio.tg.app.utils.FirebaseCrashlyticsUtils

internal class PutPatrolTagEventAction(
    private val enqueuer: Enqueuer,
    private val type: String,
    private val patrolTag: PatrolTag?,
    private val patrolInstance: PatrolInstance?
) {
    suspend operator fun invoke(principal: Principal) {
        FirebaseCrashlyticsUtils.logLastQueueInsert("putPatrolTagEvent(principal=$principal, type=$type, patrolTag=$patrolTag, patrolInstance=$patrolInstance)")

        // The GPS preference is read once, so the waiting tag list and the later observation call
        // always agree; enabled gives exactly one location tag from Const.createLocation(),
        // disabled gives an empty list.
        val isLocationEnabled = enqueuer.preferences.isGpsEnabled
        val locations = if (isLocationEnabled) listOf(Const.createLocation()) else listOf()
        if (PatrolTagEventRequestPayload::class.java.isAssignableFrom(LocationInterface::class.java)) {
            throw IllegalArgumentException("${PatrolTagEventRequestPayload::class.java} should implement ${LocationInterface::class.java}")
        }
        enqueuer.queueBuffer.enqueue(
            requestClassName = PatrolTagEventRequestPayload::class.java.canonicalName!!,
            requestPayload = {
                PatrolTagEventRequestPayload(
                    principal = principal.toQueuePrincipal(),
                    type = type,
                    patrolTagServerId = patrolTag?.serverId,
                    patrolInstanceObjectLinkId = patrolInstance?.id?.let { id ->
                        enqueuer.queueObjectLinkDao.getByLocalId("PatrolInstance", id)?.id
                    }
                )
            },
            waitingTags = locations
        ).commit()

        // Observation starts only after the commit returns, so a commit that throws never starts
        // it.
        if (isLocationEnabled) {
            enqueuer.observeLocation()
        }
    }
}
