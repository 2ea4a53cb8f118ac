/*
 * Queue payload that sets one boolean property of a mobile device on the server. upload wraps the
 * value in a MobileDevicePropertyDto and renames the property "enforce-apk" to
 * "enforce-permission-apk", passing any other name through unchanged. It then calls confirm on a
 * MobileDeviceApiService created for the principal, with the request id and the device server id,
 * and expects HTTP 202.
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
 * Payload for MobileDeviceBooleanPropertyRequest.
 */
data class MobileDeviceBooleanPropertyRequestPayload(
        @Expose private val principal: PrincipalPayload,
        @Expose private val mobileDeviceServerId: Long,
        @Expose private val name: String,
        @Expose private val value: Boolean
) : QueueRequestPayload() {

    /**
     * Execute REST request for MobileDeviceBooleanPropertyRequest.
     *
     * @param queueItem to process
     */
    override fun upload(queueItem: QueueItem, resolver: Resolver): BaseResponsePayload {
        // The cast throws ClassCastException for any other Resolver. For example, name
        // "enforce-apk" with value true is sent as "enforce-permission-apk" with true.
        resolver as QueueResolver

        // create request dto
        val dto = MobileDevicePropertyDto(value)

        // the name has to be corrected
        val correctedName = when(name) {
            "enforce-apk" -> "enforce-permission-apk"
            else -> name
        }

        // execute request
        val response = resolver.createService(MobileDeviceApiService::class.java, principal).confirm(queueItem.requestId,
                mobileDeviceServerId, correctedName, dto).execute()

        // process response
        return QueueResponsePayload(response.code(), HttpURLConnection.HTTP_ACCEPTED)
    }
}
