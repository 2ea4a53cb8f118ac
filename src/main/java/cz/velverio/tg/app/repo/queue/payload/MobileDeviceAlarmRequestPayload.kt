/*
 * Queue payload that records a mobile device alarm and uploads it to the server when the queue
 * processes it. upload builds a MobileDeviceAlarmDto from the stored fields, the queue item's
 * creation time and the server ids found through the local object links, then sends it through the
 * resolver. On HTTP 201 it stores the server id parsed from the Location header against the
 * alarm's object link. clean deletes the object links the payload holds, and location can replace
 * the stored location before upload, so the last value set is the one sent.
 */
package cz.velverio.tg.app.repo.queue.payload

import com.google.gson.annotations.Expose
import cz.velverio.queue.Resolver
import cz.velverio.queue.repo.BaseResponsePayload
import cz.velverio.queue.repo.RetryResponsePayload
import cz.velverio.queue.repo.queue.QueueItem
import cz.velverio.tg.app.QueueResolver
import cz.velverio.tg.app.dto.MobileDeviceAlarmDto
import cz.velverio.tg.app.model.MobileDeviceAlarm
import cz.velverio.tg.app.repo.queue.QueueRequestPayload
import cz.velverio.tg.app.repo.queue.QueueResponsePayload
import cz.velverio.tg.app.repo.queue.tag.LocationInterface
import cz.velverio.tg.app.utils.Utils
import java.net.HttpURLConnection

/**
 * Payload for mobile device alarm event.
 */
data class MobileDeviceAlarmRequestPayload(
    @Expose private val principal: PrincipalPayload,
    @Expose private val mobileDeviceAlarmObjectLinkId: Long,
    @Expose private val mobileDeviceAlarmType: MobileDeviceAlarm.Type,
    @Expose private val patrolInstanceObjectLinkId: Long?,
    @Expose private val patrolTagObjectLinkId: Long?,
    @Expose private val heartBeatValue: Int? = null,
    @Expose private var location: LocationPayload? = null
) : QueueRequestPayload(), LocationInterface {

    /**
     * Delete object link.
     */
    override fun clean(resolver: Resolver) {
        // The cast throws ClassCastException for any other Resolver; the calls below need
        // QueueResolver operations.
        resolver as QueueResolver

        // delete object link

        resolver.deleteQueueObjectLink(mobileDeviceAlarmObjectLinkId)

        // delete object link if present

        patrolInstanceObjectLinkId?.let {
            // The patrol instance and patrol tag links are optional, so only non-null ids are
            // deleted, while the alarm link is always deleted.
            resolver.deleteQueueObjectLink(it)
        }

        patrolTagObjectLinkId?.let {
            resolver.deleteQueueObjectLink(it)
        }
    }

    override fun location(location: LocationPayload) {
        this.location = location
    }

    /**
     * Sends mobile device alarm.
     */
    override fun upload(queueItem: QueueItem, resolver: Resolver): BaseResponsePayload {
        resolver as QueueResolver

        // prepare dto

        val dto = MobileDeviceAlarmDto()
        // The occurrence time comes from when the item was queued, not when it is uploaded, so a
        // delayed or retried upload still reports the original time.
        dto.occurred = queueItem.createdAt
        dto.type = mobileDeviceAlarmType

        dto.heartBeatValue = heartBeatValue

        // patrol instance if parent is defined

        val patrolInstance = resolver.findPatrolInstance(patrolInstanceObjectLinkId)
        // The possibly null link id is passed as is; if no instance is found, patrolInstanceId
        // stays null.
        dto.patrolInstanceId = patrolInstance?.serverId

        // patrol tag if parent is defined

        val patrolTag = resolver.findPatrolTag(patrolTagObjectLinkId)
        dto.patrolTagId = patrolTag?.serverId

        // set location if present
        location?.let { location ->
            dto.latitude = location.latitude
            dto.longitude = location.longitude
            dto.accuracy = location.accuracy
        }

        // execute request

        val response = resolver.sendMobileDeviceAlarmEvent(principal, queueItem.requestId, dto)

        // process response

        if (response.code() == HttpURLConnection.HTTP_CREATED) {

            // update server id if present

            val serverId = Utils.getIdFromLocationHeader(response.headers())
            // A value of zero or less means no usable id was parsed, so the local alarm is not
            // updated, yet the response is still reported with its 201 code.
            if (serverId > 0) {
                resolver.updateAlarmServerId(mobileDeviceAlarmObjectLinkId, serverId)
            }

            return QueueResponsePayload(response.code(), HttpURLConnection.HTTP_CREATED)
        } else {
            // Any status other than 201, for example 500 or 400, returns RetryResponsePayload
            // carrying this payload and 201 as the expected code.
            return RetryResponsePayload(null, response.code(), HttpURLConnection.HTTP_CREATED, this)
        }
    }
}
