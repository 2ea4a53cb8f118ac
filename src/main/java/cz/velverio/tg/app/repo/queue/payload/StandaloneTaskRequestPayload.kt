/*
 * Sends an update for one standalone task, identified by its server id, through the resolver.
 * upload first checks that the id is positive and that a status type or a form instance link is
 * present. If either check fails, it returns a zero-code RetryResponsePayload and reports to
 * Crashlytics. Otherwise it fills a StandaloneTaskUpdateDto from the queue item's creation time,
 * the status type and the linked instances' server ids, and compares the response code with 204.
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
import cz.velverio.tg.app.dto.StandaloneTaskUpdateDto
import cz.velverio.tg.app.repo.queue.QueueRequestPayload
import cz.velverio.tg.app.repo.queue.QueueResponsePayload

data class StandaloneTaskRequestPayload(
    @Expose private val principal: PrincipalPayload,
    @Expose private val standaloneTaskServerId: Long,
    @Expose private val standaloneTaskStatusTypeServerId: Long?,        // nullable when formInstance below is not null
    @Expose private val formInstanceObjectLinkId: Long?,                // QueueObjectLink.id
    @Expose private val patrolInstanceObjectLinkId: Long?,              // QueueObjectLink.id
    @Expose private val patrolCheckpointInstanceObjectLinkId: Long?     // QueueObjectLink.id
) : QueueRequestPayload() {
    companion object {
        val TAG: String = StandaloneTaskRequestPayload::class.java.simpleName
    }

    override fun upload(queueItem: QueueItem, resolver: Resolver): BaseResponsePayload {
        // Unchecked cast: resolver is treated as QueueResolver from here on, or ClassCastException
        // is thrown.
        resolver as QueueResolver

        val formInstanceObjectLink = resolver.findQueueObjectLink(formInstanceObjectLinkId)

        // Ids of zero or below, e.g. 0 or -1, are rejected before any request.
        if (standaloneTaskServerId < 1L) {
            val message = "standalone task server id = $standaloneTaskServerId"
            Log.e(TAG, message)
            FirebaseCrashlytics.getInstance().recordException(Throwable(message))
            return RetryResponsePayload(null, 0, 0, this)
        }

        // Either source is enough; with only a form link, dto.statusId stays null.
        if (standaloneTaskStatusTypeServerId == null && formInstanceObjectLink == null) {
            val message = "standalone task missing status type and form instance"
            Log.e(TAG, message)
            FirebaseCrashlytics.getInstance().recordException(Throwable(message))
            return RetryResponsePayload(null, 0, 0, this)
        }

        val dto = StandaloneTaskUpdateDto()
        dto.modificationOccurred = queueItem.createdAt
        dto.statusId = standaloneTaskStatusTypeServerId
        dto.formInstanceId = formInstanceObjectLink?.serverId

        val patrolInstanceObjectLink = resolver.findQueueObjectLink(patrolInstanceObjectLinkId)
        if (patrolInstanceObjectLink != null) {
            // The patrol id is assigned only when positive; a null or 0 server id leaves
            // patrolInstanceId unassigned.
            if (patrolInstanceObjectLink.serverId != null && patrolInstanceObjectLink.serverId > 0L) {
                dto.patrolInstanceId = patrolInstanceObjectLink.serverId
            }
            // The checkpoint is looked up only when the patrol link exists, and its server id is
            // copied without the positive check.
            val patrolCheckpointInstanceObjectLink = resolver.findQueueObjectLink(patrolCheckpointInstanceObjectLinkId)
            if (patrolCheckpointInstanceObjectLink != null) {
                dto.checkpointInstanceId = patrolCheckpointInstanceObjectLink.serverId
            }
        }

        val response = resolver.sendStandaloneTaskUpdate(principal, queueItem.requestId, standaloneTaskServerId, dto)
        // Pairs the actual status code with 204 as the expected one; the response body is not
        // read.
        return QueueResponsePayload(response.code(), 204)
    }
}
