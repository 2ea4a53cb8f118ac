package cz.velverio.tg.app.repo.queue.payload

import com.google.gson.annotations.Expose

import cz.velverio.queue.Resolver
import cz.velverio.queue.repo.BaseResponsePayload
import cz.velverio.queue.repo.FrozenQueueResponsePayload
import cz.velverio.queue.repo.queue.QueueItem
import cz.velverio.tg.app.QueueResolver
import cz.velverio.tg.app.dto.FrozenQueueEventDto
import cz.velverio.tg.app.repo.queue.QueueRequestPayload

/**
 * Request payload reporting a frozen queue item together with the JSON representation
 * of its request.
 *
 * @param principal information about the user
 * @param queueSize number of uploadable queue items
 * @param localId local id of the frozen queue item
 * @param payload JSON representation of the frozen queue item's request
 */
data class FrozenQueueRequestPayload (
        @Expose private val principal: PrincipalPayload,
        @Expose private val queueSize: Int,
        @Expose private val localId: Long,
        @Expose private val payload: String
) : QueueRequestPayload() {

    override fun upload(queueItem: QueueItem, resolver: Resolver): BaseResponsePayload {
        val frozenQueueEventDto = FrozenQueueEventDto()
        frozenQueueEventDto.uploadableCount = queueSize

        // mask tenantToken values in payload so they are not sent off the device
        val replaceRegex = "\"" + "tenantToken" + "\" *: *\"[^\"]+\""
        val replaceText = "\"" + "tenantToken" + "\":\"?\""
        val filteredPayload = payload.replace(replaceRegex.toRegex(), replaceText)

        frozenQueueEventDto.queueItem = filteredPayload
        // This final value prefixes the local id, so the event can be matched to its queue item.
        frozenQueueEventDto.queueItem = "localId=$localId;requestJson=$filteredPayload"
        val response = (resolver as QueueResolver).sendFrozenQueueEvent(
                principal,
                queueItem.requestId,
                frozenQueueEventDto
        )
        // The status is passed through unchanged with 201 as the expected code. Judging success is
        // left to the response payload.
        return FrozenQueueResponsePayload(response.code(), 201)
    }
}
