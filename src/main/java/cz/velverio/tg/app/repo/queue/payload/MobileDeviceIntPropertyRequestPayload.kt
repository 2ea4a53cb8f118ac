/*
 * Uploads one queued integer property value for a mobile device identified by its server id and
 * property name. The resolver, which must be a QueueResolver, builds a MobileDeviceApiService for
 * the stored principal; the value is wrapped in a MobileDevicePropertyDto and sent together with
 * the queue item's request id. The resulting status code is returned alongside HTTP 202 Accepted.
 */
package cz.velverio.tg.app.repo.queue.payload

import com.google.gson.annotations.Expose

import cz.velverio.queue.Resolver
import cz.velverio.queue.repo.BaseResponsePayload
import cz.velverio.queue.repo.queue.QueueItem
import cz.velverio.tg.app.QueueResolver
import cz.velverio.tg.app.repo.mobile.dto.MobileDevicePropertyDto
import cz.velverio.tg.app.repo.queue.QueueRequestPayload
import cz.velverio.tg.app.repo.queue.QueueResponsePayload
import cz.velverio.tg.app.service.MobileDeviceApiService

import java.net.HttpURLConnection

/**
 * Integer mobile device property payload for a queue entry.
 */
data class MobileDeviceIntPropertyRequestPayload(
    @Expose
    private val principal: PrincipalPayload,
    @Expose
    private val mobileDeviceServerId: Long,
    @Expose
    private val name: String,
    @Expose
    private val value: Int
): QueueRequestPayload() {

    companion object {
        val TAG: String = MobileDeviceIntPropertyRequestPayload::class.java.simpleName
    }

    /**
     * The cast assumes a QueueResolver; any other Resolver raises ClassCastException before
     * anything is sent.
     */
    override fun upload(queueItem: QueueItem, resolver: Resolver): BaseResponsePayload {
        val mobileDevicePropertyDto = MobileDevicePropertyDto(value)
        val serverResponse = (resolver as QueueResolver)
                .createService(MobileDeviceApiService::class.java, principal)
                .confirm(queueItem.requestId, mobileDeviceServerId, name, mobileDevicePropertyDto)
                .execute()
        // The server's actual code and 202 Accepted are both handed to QueueResponsePayload, which
        // receives no response body.
        return QueueResponsePayload(serverResponse.code(), HttpURLConnection.HTTP_ACCEPTED)
    }
}
