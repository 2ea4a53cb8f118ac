/*
 * Queue payload that sends an alarm state change. It looks up the alarm's server id from its local
 * id when the item is processed, not when it is queued. If no local alarm is found, it logs an
 * error and returns a skip result without sending anything. Otherwise it creates an
 * EventApiService for the principal, sends the new state with the queue item's request id, and
 * reports the status with 204 as the expected code.
 */
package cz.velverio.tg.app.repo.queue.payload

import com.google.gson.annotations.Expose
import cz.velverio.queue.Resolver
import cz.velverio.queue.repo.BaseResponsePayload
import cz.velverio.queue.repo.SkipResponsePayload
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
data class MobileDeviceAlarmUpdateRequestPayloadV2(
        @Expose private val principal: PrincipalPayload,
        @Expose private val alarmLocalId: Long,
        @Expose private val alarmState: MobileAlarmState): QueueRequestPayload() {

    /**
     * Sends mobile device alarm event update, V2.
     */
    override fun upload(queueItem: QueueItem, resolver: Resolver): BaseResponsePayload {
        // The cast throws ClassCastException for any other Resolver; the lookup and service
        // creation need QueueResolver.
        resolver as QueueResolver

        // find alarm
        val alarm = resolver.getMobileDeviceAlarm(alarmLocalId)

        // skip request if no alarm found
        if (alarm == null) {
            resolver.logError(TAG, "no object link attachment")
            // No request is made here; a missing alarm yields SkipResponsePayload rather than a
            // status-based result.
            return SkipResponsePayload()
        }

        // create service
        val service = resolver.createService(EventApiService::class.java, principal)

        // execute request
        val response = service.sendMobileDeviceAlarmEventUpdate(
                queueItem.requestId,
                alarm.serverId,
                MobilDeviceAlarmUpdateDto(alarmState)
        ).execute()

        // process response
        return QueueResponsePayload(response.code(), HttpURLConnection.HTTP_NO_CONTENT)
    }

    companion object {
        /**
         * The simple class name tags log messages such as the missing-alarm error above.
         */
        val TAG: String = MobileDeviceAlarmUpdateRequestPayloadV2::class.java.simpleName
    }
}
