/*
 * Turns a queued GPS sample into a MobileDeviceGpsDto and sends it through the QueueResolver when
 * the queue processes the item. upload first checks the location fields and skips incomplete
 * samples. It then stamps the DTO with the queue item's creation time and maps the local object
 * link id to the link's server id. The response code is wrapped in a QueueResponsePayload
 * alongside 201, as in the sibling payloads.
 */
package cz.velverio.tg.app.repo.queue.payload

import android.util.Log

import com.google.gson.annotations.Expose

import cz.velverio.queue.Resolver
import cz.velverio.queue.repo.BaseResponsePayload
import cz.velverio.queue.repo.SkipResponsePayload
import cz.velverio.queue.repo.queue.QueueItem
import cz.velverio.tg.app.QueueResolver
import cz.velverio.tg.app.repo.queue.QueueRequestPayload
import cz.velverio.tg.app.repo.queue.QueueResponsePayload
import cz.velverio.tg.common.remote.dto.MobileDeviceGpsDto

/**
 * Data for sending GPS information to server.
 */
data class GpsRequestPayload(
    // principal of user that created the GPS information
    @Expose private val principal: PrincipalPayload,

    // location information
    @Expose private val locationPayload: LocationPayload,

    // id of PatrolInstanceObjectLink of patrol this gps is associated with, may be null
    @Expose private val patrolInstanceObjectLinkId: Long?,

    // associated patrol tag id
    @Expose private val patrolTagServerId: Long?
) : QueueRequestPayload() {
    companion object {
        val TAG: String = cz.velverio.tg.app.repo.queue.payload.GpsRequestPayload::class.java.simpleName
    }

    // upload contents of this payload to server
    override fun upload(queueItem: QueueItem, resolver: Resolver): BaseResponsePayload {
        // Speed may be null, but these three are required, and a skipped item returns
        // SkipResponsePayload without any network call.
        return if (locationPayload.latitude == null || locationPayload.longitude == null || locationPayload.accuracy == null) {
            Log.i(cz.velverio.tg.app.repo.queue.payload.GpsRequestPayload.Companion.TAG, "something is null, location = $locationPayload")
            SkipResponsePayload()
        } else {
            val gps = MobileDeviceGpsDto()
            // The queue item's creation time is used, not the upload time, so a delayed or retried
            // upload keeps the original timestamp.
            gps.occurred = queueItem.createdAt
            gps.latitude = locationPayload.latitude
            gps.longitude = locationPayload.longitude
            gps.accuracy = locationPayload.accuracy
            gps.speed = locationPayload.speed
            gps.patrolTagId = patrolTagServerId
            // The cast throws ClassCastException if any other Resolver implementation is passed
            // in.
            val queueResolver = resolver as QueueResolver
            val queueObjectLink = queueResolver.findQueueObjectLink(patrolInstanceObjectLinkId)
            // When no link is found, patrolInstanceId stays unset on the DTO and the sample is
            // still sent.
            if (queueObjectLink != null) {
                gps.patrolInstanceId = queueObjectLink.serverId
            }
            val responseCall = queueResolver.sendMobileDeviceGps(principal, queueItem.requestId, gps)

            QueueResponsePayload(responseCall.code(), 201)
        }
    }
}
