/*
 * Asks the server, through QueueResolver.unbrickDevice, to unbrick the device for the given
 * principal under the queue item's request id, and compares the status code with 204.
 */
package cz.velverio.tg.app.repo.queue.payload

import com.google.gson.annotations.Expose
import cz.velverio.queue.Resolver
import cz.velverio.queue.repo.BaseResponsePayload
import cz.velverio.queue.repo.queue.QueueItem
import cz.velverio.tg.app.QueueResolver
import cz.velverio.tg.app.repo.queue.QueueRequestPayload
import cz.velverio.tg.app.repo.queue.QueueResponsePayload

/**
 * Request payload to unbrick the device.
 */
data class UnbrickRequestPayload(
        @Expose private val principal: PrincipalPayload
): QueueRequestPayload() {
    override fun upload(queueItem: QueueItem, resolver: Resolver): BaseResponsePayload {
        // Unchecked cast: a non-QueueResolver resolver throws ClassCastException.
        val response = (resolver as QueueResolver).unbrickDevice(principal, queueItem.requestId)
        return QueueResponsePayload(response.code(), 204)
    }
}
