/*
 * Sends a queued business event recording that an offline warning was force-postponed, through the
 * resolver's sendOfflineWarnForcePostponedEvent. The DTO combines the event type, the queue item's
 * creation time and the stored interval, and the request id ties the call to its queue entry. The
 * status code is reported alongside HTTP 201 Created.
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
import cz.velverio.tg.common.remote.dto.OfflineWarnForcePostponedEventDto

import java.net.HttpURLConnection

/**
 * OfflineWarnForcePostponed business event payload for a queue entry.
 */
data class OfflineWarnForcePostponedEventRequestPayload(
    @Expose
    private val principal: PrincipalPayload,
    @Expose
    private val interval: Long
): QueueRequestPayload() {

    override fun upload(queueItem: QueueItem, resolver: Resolver): BaseResponsePayload {
        // The interval is passed through unchanged; the timestamp is the queue item's creation
        // time, not the upload time.
        val dto = OfflineWarnForcePostponedEventDto(
            BusinessEventType.OfflineWarnForcePostponedEvent,
            queueItem.createdAt,
            interval
        )
        // Casting assumes the resolver is a QueueResolver; otherwise ClassCastException is thrown.
        val response = (resolver as QueueResolver).sendOfflineWarnForcePostponedEvent(principal, queueItem.requestId, dto)
        return QueueResponsePayload(response.code(), HttpURLConnection.HTTP_CREATED)
    }

}
