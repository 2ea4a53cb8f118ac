/*
 * Queued request that reports a mobile device alarm to the server as a business event. A location
 * can be attached after construction through the LocationInterface hook, and each call overwrites
 * the previous value. Upload builds the event from the stored type and alarm type and expects a
 * 201 response.
 */
package cz.velverio.tg.app.repo.queue.payload

import com.google.gson.annotations.Expose

import cz.velverio.queue.Resolver
import cz.velverio.queue.repo.BaseResponsePayload
import cz.velverio.queue.repo.queue.QueueItem
import cz.velverio.tg.app.QueueResolver
import cz.velverio.tg.app.dto.BusinessEventDto
import cz.velverio.tg.app.model.MobileDeviceAlarm
import cz.velverio.tg.app.repo.queue.QueueRequestPayload
import cz.velverio.tg.app.repo.queue.QueueResponsePayload
import cz.velverio.tg.app.repo.queue.tag.LocationInterface

data class AlarmRequestPayload(
        @Expose private val principal: PrincipalPayload,
        @Expose private val type: String,
        @Expose private val mobileDeviceAlarmType: MobileDeviceAlarm.Type?,
        @Expose private var location: LocationPayload? = null
) : QueueRequestPayload(), LocationInterface {
    override fun location(location: LocationPayload) {
        this.location = location
    }

    override fun upload(queueItem: QueueItem, resolver: Resolver): BaseResponsePayload {
        resolver as QueueResolver

        val businessEventDto = BusinessEventDto().also {
            it._type = type
            it.mobileDeviceAlarmType = mobileDeviceAlarmType
            // The occurrence time is when the item was queued, not when it is uploaded, so a
            // delayed upload still reports the original moment.
            it.occurrenceTime = queueItem.createdAt
        }
        val response = resolver.sendBusinessEvent(principal, queueItem.requestId, businessEventDto)
        return QueueResponsePayload(code = response.code(), expectedCode = 201)
    }
}
