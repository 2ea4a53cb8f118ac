/*
 * Holds a queued custom-checkpoint request and, on upload, turns its local object-link ids into
 * server ids and sends a "custom-basic" checkpoint through the QueueResolver. A location can be
 * attached through location() at any point before upload. If the patrol instance or patrol tag
 * link is missing, the error is logged and recorded, and a retry response carrying this payload is
 * returned. The form link is optional.
 */
package cz.velverio.tg.app.repo.queue.payload

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.annotations.Expose
import cz.velverio.queue.Resolver
import cz.velverio.queue.repo.BaseResponsePayload
import cz.velverio.queue.repo.RetryResponsePayload
import cz.velverio.queue.repo.queue.QueueItem
import cz.velverio.tg.app.QueueResolver
import cz.velverio.tg.app.dto.CustomCheckpointInstanceDto
import cz.velverio.tg.app.repo.queue.QueueRequestPayload
import cz.velverio.tg.app.repo.queue.QueueResponsePayload
import cz.velverio.tg.app.repo.queue.tag.LocationInterface

data class PatrolTagCustomRequestPayload(
    @Expose private val principal: PrincipalPayload,
    @Expose private val patrolInstanceObjectLinkId: Long?,
    @Expose private val patrolTagObjectLinkId: Long?,
    @Expose private val formInstanceObjectLinkId: Long?,
    @Expose private var location: LocationPayload? = null
) : QueueRequestPayload(), LocationInterface {
    companion object {
        val TAG: String = PatrolTagCustomRequestPayload::class.java.simpleName
    }

    /**
     * Assigns the mutable field, so this data class's equals and hashCode change after the call.
     */
    override fun location(location: LocationPayload) {
        this.location = location
    }

    override fun upload(queueItem: QueueItem, resolver: Resolver): BaseResponsePayload {
        // Throws a ClassCastException if some other Resolver is passed in.
        resolver as QueueResolver

        val patrolInstanceObjectLink = resolver.findQueueObjectLink(patrolInstanceObjectLinkId)
        if (patrolInstanceObjectLink == null) {
            Log.e(TAG, "no object link patrol instance")
            FirebaseCrashlytics.getInstance().recordException(Throwable("no object link patrol instance"))

            return RetryResponsePayload(null, 0, 0, this)
        }

        val patrolTagObjectLink = resolver.findQueueObjectLink(patrolTagObjectLinkId)
        if (patrolTagObjectLink == null) {
            Log.e(TAG, "no object link patrol tag")
            FirebaseCrashlytics.getInstance().recordException(Throwable("no object link patrol tag"))

            return RetryResponsePayload(null, 0, 0, this)
        }

        // There is no early return here: a missing form link just leaves formInstanceId null.
        val formInstanceObjectLink = resolver.findQueueObjectLink(formInstanceObjectLinkId)

        val customCheckpointInstanceToSend = CustomCheckpointInstanceDto().apply {
            _type = "custom-basic"

            // Uses the queue item's creation time, so a retried upload keeps the time of the
            // original check.
            checkTimestamp = queueItem.createdAt

            // A link that was found but has no server id sends 0.
            patrolTagId = patrolTagObjectLink.serverId ?: 0
            formInstanceId = formInstanceObjectLink?.serverId

            // Without a location, the DTO's coordinate fields keep their defaults.
            location?.let { location ->
                latitude = location.latitude
                longitude = location.longitude
                accuracy = location.accuracy
            }
        }

        // The patrol instance's server id selects the target, again falling back to 0. The
        // returned status code is passed in together with 201.
        return QueueResponsePayload(resolver.sendCustomCheckpoint(
            principal = principal,
            requestId = queueItem.requestId,
            serverId = patrolInstanceObjectLink.serverId ?: 0,
            dto = customCheckpointInstanceToSend).code(), 201)
    }
}
