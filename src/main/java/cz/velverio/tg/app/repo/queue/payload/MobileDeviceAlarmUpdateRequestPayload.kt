/*
 * Deprecated queue payload that sends an alarm state change for an alarm already identified by its
 * server id, which must therefore be known when the payload is created. upload creates an
 * EventApiService for the stored principal and sends the new state with the queue item's request
 * id. It wraps the HTTP status together with 204 as the expected code.
 */
package cz.velverio.tg.app.repo.queue.payload

import com.google.gson.annotations.Expose
import cz.velverio.queue.Resolver
import cz.velverio.queue.repo.BaseResponsePayload
import cz.velverio.queue.repo.queue.QueueItem
import cz.velverio.tg.app.QueueResolver
import cz.velverio.tg.app.repo.alarm.dto.MobilDeviceAlarmUpdateDto
import cz.velverio.tg.app.repo.queue.QueueRequestPayload
import cz.velverio.tg.app.repo.queue.QueueResponsePayload
import cz.velverio.tg.app.service.EventApiService
import cz.velverio.tg.common.enums.MobileAlarmState
import java.net.HttpURLConnection

/**
 * An alarm change was requested by the Mobile device Payload.
 */
@Deprecated("Use MobileDeviceAlarmUpdateRequestPayloadV2 instead")
data class MobileDeviceAlarmUpdateRequestPayload(
    @Expose private val principal: PrincipalPayload,
    @Expose private val alarmServerId: Long,
    @Expose private val alarmState: MobileAlarmState): QueueRequestPayload() {


    /**
     * Sends mobile device alarm event update.
     */
    override fun upload(queueItem: QueueItem, resolver: Resolver): BaseResponsePayload {
        // The cast throws ClassCastException for any other Resolver; createService comes from
        // QueueResolver.
        resolver as QueueResolver

        // create service
        val service = resolver.createService(EventApiService::class.java, principal)

        // execute request
        val response = service.sendMobileDeviceAlarmEventUpdate(
                queueItem.requestId,
                alarmServerId,
                MobilDeviceAlarmUpdateDto(alarmState)
        ).execute()

        // process response

        return QueueResponsePayload(response.code(), HttpURLConnection.HTTP_NO_CONTENT)
    }
}
