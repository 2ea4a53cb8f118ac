/*
 * Holds a queued patrol tag event and, on upload, builds an event DTO from it and sends it through
 * the QueueResolver. The response pairs the returned status code with 201. Unlike the custom
 * checkpoint payload, a missing patrol instance link does not force a retry. The event is sent
 * without the instance id.
 */
package cz.velverio.tg.app.repo.queue.payload

import com.google.gson.annotations.Expose
import cz.velverio.queue.Resolver
import cz.velverio.queue.repo.BaseResponsePayload
import cz.velverio.queue.repo.queue.QueueItem
import cz.velverio.tg.app.QueueResolver
import cz.velverio.tg.app.dto.PatrolTagEventDto
import cz.velverio.tg.app.repo.queue.QueueRequestPayload
import cz.velverio.tg.app.repo.queue.QueueResponsePayload
import cz.velverio.tg.app.repo.queue.tag.LocationInterface

data class PatrolTagEventRequestPayload(
    @Expose private val principal: PrincipalPayload,
    @Expose private val type: String,
    @Expose private val patrolTagServerId: Long?,
    @Expose private val patrolInstanceObjectLinkId: Long?,
    @Expose private var location: LocationPayload? = null
) : QueueRequestPayload(), LocationInterface {
    override fun location(location: LocationPayload) {
        this.location = location
    }

    override fun upload(queueItem: QueueItem, resolver: Resolver): BaseResponsePayload {
        // Reading the field through the qualified receiver into a local makes the name used inside
        // apply below mean the payload's location.
        val location =
            this@PatrolTagEventRequestPayload.location

        val patrolTagEventToSend = PatrolTagEventDto().apply {
            // The caller-supplied type string is sent as is.
            _type = type
            occurrenceTime = queueItem.createdAt

            location?.let { location ->
                latitude = location.latitude
                longitude = location.longitude
                accuracy = location.accuracy
            }
            // This is already a server id, so it needs no link lookup, and it may be null.
            patrolTagId = patrolTagServerId

            (resolver as QueueResolver).also { r ->
                r.findQueueObjectLink(patrolInstanceObjectLinkId)?.let { instanceObjectLink ->
                    instanceObjectLink.serverId?.let { patrolInstanceId ->
                        if (patrolInstanceId > 0) {
                            // Set only when the link exists and its server id is above zero. For
                            // example, a server id of 0 leaves the field unset.
                            this.patrolInstanceId = patrolInstanceId
                        }
                    }
                }
            }

        }
        // Casts the resolver again, with the same ClassCastException risk as above.
        return QueueResponsePayload(
            (resolver as QueueResolver).sendPatrolTagEvent(
                principal,
                queueItem.requestId,
                patrolTagEventToSend
            ).code(),
            201
        )
    }
}
