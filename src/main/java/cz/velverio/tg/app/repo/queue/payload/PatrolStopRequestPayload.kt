/*
 * Uploads the end of a patrol as a queued request. upload resolves the patrol's object link,
 * builds a stop body that uses the queue item's creation time as the end time, and sends it under
 * the server id stored on that link. A missing link returns a retry, and any server reply is
 * passed on with 204 as the expected code.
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
import cz.velverio.tg.app.dto.PatrolEndType
import cz.velverio.tg.app.dto.PatrolInstanceStopDto
import cz.velverio.tg.app.repo.queue.QueueRequestPayload
import cz.velverio.tg.app.repo.queue.QueueResponsePayload
import cz.velverio.tg.app.repo.queue.entity.QueueObjectLink

/**
 * Content of a request queue item in the application. Element used to upload an information
 * about patrol end. Patrol is to be found using [patrolInstanceObjectLinkId] that contains
 * an object link to patrol instance.
 */
data class PatrolStopRequestPayload(
    @Expose private val principal: PrincipalPayload,
    @Expose private val patrolInstanceObjectLinkId: Long
) : QueueRequestPayload() {

    companion object {
        val TAG: String = PatrolStopRequestPayload::class.java.simpleName
    }

    /**
     * Throws ClassCastException if the resolver is not a QueueResolver.
     */
    override fun upload(queueItem: QueueItem, resolver: Resolver): BaseResponsePayload {

        val queueResolver = resolver as QueueResolver

        val patrolInstanceObjectLink: QueueObjectLink? = queueResolver.findQueueObjectLink(patrolInstanceObjectLinkId) // TODO: this may be null

        if (patrolInstanceObjectLink == null) {
            val errorMessage = "no object link patrol instance"
            Log.e(TAG, errorMessage)
            FirebaseCrashlytics.getInstance().recordException(Throwable(errorMessage))
            // No request has been sent yet, so the actual and expected codes are both 0.
            return RetryResponsePayload(null, 0, 0, this)
        }

        val patrolInstanceDto = PatrolInstanceStopDto()
        // Both end-type fields are set to PATROLMAN_LOGOUT, and the end time is the moment the
        // item was queued, not the moment it is sent.
        patrolInstanceDto.patrolEndType = PatrolEndType.PATROLMAN_LOGOUT
        patrolInstanceDto.endType = PatrolEndType.PATROLMAN_LOGOUT
        patrolInstanceDto.endTimestamp = queueItem.createdAt
        patrolInstanceDto._type = "end"

        // A link with a null serverId sends 0 as the patrol id.
        val response = queueResolver.stopPatrol(principal, queueItem.requestId, patrolInstanceObjectLink.serverId ?: 0, patrolInstanceDto)
        // Success is judged against 204; whatever code the server returns is passed on as it is.
        return QueueResponsePayload(response.code(), 204)
    }
}
