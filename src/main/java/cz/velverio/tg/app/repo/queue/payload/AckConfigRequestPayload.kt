/*
 * Queued request that acknowledges a push message. Upload sends the acknowledgement with the queue
 * item's request id and treats 204 as the expected status.
 */
package cz.velverio.tg.app.repo.queue.payload

import com.google.gson.annotations.Expose

import cz.velverio.queue.Resolver
import cz.velverio.queue.repo.BaseResponsePayload
import cz.velverio.queue.repo.queue.QueueItem
import cz.velverio.tg.app.QueueResolver
import cz.velverio.tg.app.repo.queue.QueueRequestPayload
import cz.velverio.tg.app.repo.queue.QueueResponsePayload

data class AckConfigRequestPayload(
        @Expose private val principal: PrincipalPayload,
        @Expose private val pushMsgId: String
) : QueueRequestPayload() {
    override fun upload(queueItem: QueueItem, resolver: Resolver): BaseResponsePayload {
        // Any other Resolver implementation makes this cast throw ClassCastException.
        resolver as QueueResolver

        val response = resolver.sendPushAck(principal, queueItem.requestId, pushMsgId)
        return QueueResponsePayload(code = response.code(), expectedCode = 204)
    }
}
