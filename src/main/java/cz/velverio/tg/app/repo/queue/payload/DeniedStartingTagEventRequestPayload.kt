/*
 * Queued request that reports a denied starting event for a patrol tag already known by its server
 * id. upload() fills a PatrolTagEventDto, sends it through QueueResolver.sendPatrolTagEvent with
 * the queue item's request id, and wraps the response code with 201.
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

/**
 * This class is used for sending the "Denied Starting Event" type request.
 */
data class DeniedStartingTagEventRequestPayload(@Expose private val principal: PrincipalPayload, @Expose private val patrolTagServerId: Long) : QueueRequestPayload() {
    companion object {
        private const val TAG_DENIED = "DeniedStartingTagEvent"
    }

    override fun upload(queueItem: QueueItem, resolver: Resolver): BaseResponsePayload {
        val dto = PatrolTagEventDto()
        dto._type = TAG_DENIED
        // Uses the time the item was queued rather than upload time, so a delayed upload still
        // reports when the event happened.
        dto.occurrenceTime = queueItem.createdAt
        dto.patrolTagId = patrolTagServerId

        val response = (resolver as QueueResolver).sendPatrolTagEvent(principal, queueItem.requestId, dto)

        return QueueResponsePayload(response.code(), 201)
    }
}
