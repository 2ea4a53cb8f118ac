/*
 * Sends a queued offline-warning business event for the stored principal through the resolver's
 * sendOfflineWarnEvent, tagged with the queue item's request id. The event carries the moment the
 * item was queued rather than the upload time, and the server's status code is reported alongside
 * HTTP 201 Created.
 */
package cz.velverio.tg.app.repo.queue.payload

import com.google.gson.annotations.Expose

import cz.velverio.queue.Resolver
import cz.velverio.queue.repo.BaseResponsePayload
import cz.velverio.queue.repo.queue.QueueItem
import cz.velverio.tg.app.QueueResolver
import cz.velverio.tg.app.repo.queue.QueueRequestPayload
import cz.velverio.tg.app.repo.queue.QueueResponsePayload
import cz.velverio.tg.common.remote.dto.BusinessEventType
import cz.velverio.tg.common.remote.dto.OfflineWarnEventDto

import java.net.HttpURLConnection

/**
 * OfflineWarn business event payload for a queue entry.
 */
data class OfflineWarnEventRequestPayload(
    @Expose
    private val principal: PrincipalPayload
): QueueRequestPayload() {

    override fun upload(queueItem: QueueItem, resolver: Resolver): BaseResponsePayload {
        // Using queueItem.createdAt means an upload delayed by retries still reports when the
        // event happened.
        val dto = OfflineWarnEventDto(BusinessEventType.OfflineWarnEvent, queueItem.createdAt)
        val response = (resolver as QueueResolver).sendOfflineWarnEvent(principal, queueItem.requestId, dto)
        // 201 Created is paired with the actual code, which differs from the 202 used for device
        // properties.
        return QueueResponsePayload(response.code(), HttpURLConnection.HTTP_CREATED)
    }

}
