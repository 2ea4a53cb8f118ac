/*
 * Uploads a patrol checkpoint check from the queue. Local object-link ids for the patrol instance,
 * checkpoint instance and optional form instance are resolved to server ids through the resolver.
 * The check time and any location go into a PatrolInstanceContinueDto, which is sent expecting
 * HTTP 204 No Content. Location can be attached after construction through LocationInterface, and
 * because the field is exposed it is serialized with the payload.
 */
package cz.velverio.tg.app.repo.queue.payload

import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.annotations.Expose

import cz.velverio.queue.Resolver
import cz.velverio.queue.repo.BaseResponsePayload
import cz.velverio.queue.repo.RetryResponsePayload
import cz.velverio.queue.repo.queue.QueueItem
import cz.velverio.tg.app.QueueResolver
import cz.velverio.tg.app.dto.PatrolInstanceContinueDto
import cz.velverio.tg.app.repo.queue.QueueRequestPayload
import cz.velverio.tg.app.repo.queue.QueueResponsePayload
import cz.velverio.tg.app.repo.queue.tag.LocationInterface

import java.net.HttpURLConnection

/**
 * Patrol checkpoint check payload for a queue entry.
 */
data class PatrolCheckRequestPayload(
    @Expose
    private val principal: PrincipalPayload,
    @Expose
    private val patrolInstanceObjectLinkId: Long,
    @Expose
    private val patrolCheckpointInstanceObjectLinkId: Long,
    @Expose
    private val formInstanceObjectLinkId: Long? = null,
    @Expose
    private var location: LocationPayload? = null
): QueueRequestPayload(), LocationInterface {

    companion object {
        val TAG: String = PatrolCheckRequestPayload::class.java.simpleName
    }

    /**
     * Replaces any earlier location; it has to be set before upload runs to reach the DTO.
     */
    override fun location(location: LocationPayload) {
        this.location = location
    }

    /**
     * Both required links are checked first; if either is missing, the method logs, records a
     * Crashlytics exception and returns RetryResponsePayload carrying this payload, so nothing is
     * sent.
     */
    override fun upload(queueItem: QueueItem, resolver: Resolver): BaseResponsePayload {
        val patrolInstanceObjectLink = (resolver as QueueResolver).findQueueObjectLink(patrolInstanceObjectLinkId)
        if (patrolInstanceObjectLink == null) {
            Log.e(TAG, "no object link patrol instance")
            FirebaseCrashlytics.getInstance().recordException(Throwable("no object link patrol instance"))
            return RetryResponsePayload(null, 0, 0, this)
        }
        val patrolCheckpointInstanceObjectLink = resolver.findQueueObjectLink(patrolCheckpointInstanceObjectLinkId)
        if (patrolCheckpointInstanceObjectLink == null) {
            Log.e(TAG, "no object link patrol checkpoint instance")
            FirebaseCrashlytics.getInstance().recordException(Throwable("no object link patrol checkpoint instance"))
            return RetryResponsePayload(null, 0, 0, this)
        }

        // Without a location, latitude, longitude and accuracy stay at the DTO defaults.
        val dto = PatrolInstanceContinueDto().apply {
            checkTimestamp = queueItem.createdAt
            location?.let {
                latitude = it.latitude
                longitude = it.longitude
                accuracy = it.accuracy
            }
        }
        // The form link is optional: if it is found its server id is used, otherwise
        // formInstanceId is left untouched.
        val formInstanceObjectLink = resolver.findQueueObjectLink(formInstanceObjectLinkId)
        if (formInstanceObjectLink != null) {
            dto.formInstanceId = formInstanceObjectLink.serverId
        }

        // A link that exists but has no server id yet is sent as 0; for example, a checkpoint link
        // with a null serverId produces id 0 in the request.
        val response = resolver.sendPatrolCheckpoint(
            principal,
            queueItem.requestId,
            patrolInstanceObjectLink.serverId ?: 0L,
            patrolCheckpointInstanceObjectLink.serverId ?: 0L,
            dto)
        // A successful check is expected to return 204 No Content, not 201 or 202.
        return QueueResponsePayload(response.code(), HttpURLConnection.HTTP_NO_CONTENT)
    }
}
