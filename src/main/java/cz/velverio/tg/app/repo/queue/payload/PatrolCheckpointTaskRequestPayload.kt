/*
 * Queued upload that reports one patrol checkpoint task as completed to the server. upload
 * resolves three local object link ids to server ids through the QueueResolver and asks for a
 * retry whenever a link is missing. If the task link has no server id yet, it downloads the
 * checkpoint's task instances, stores the id of the one whose definition matches, and still asks
 * for a retry so a later attempt sends the completion. Once every id is known, the completion
 * request's HTTP code is compared against 204.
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
import cz.velverio.tg.app.dto.TaskInstanceCompleteDto
import cz.velverio.tg.app.model.TaskInstance
import cz.velverio.tg.app.repo.queue.QueueRequestPayload
import cz.velverio.tg.app.repo.queue.QueueResponsePayload
import java.net.HttpURLConnection

data class PatrolCheckpointTaskRequestPayload(
    @Expose private val principal: PrincipalPayload,
    @Expose private val patrolInstanceObjectLinkId: Long,
    @Expose private val patrolCheckpointInstanceObjectLinkId: Long,
    @Expose private val patrolCheckpointTaskInstanceObjectLinkId: Long,
    @Expose private val patrolCheckpointTaskDefinitionServerId: Long,
    @Expose private var location: LocationPayload? = null
): QueueRequestPayload() {
    companion object {
        val TAG: String = PatrolCheckpointTaskRequestPayload::class.java.simpleName
    }

    override fun upload(queueItem: QueueItem, resolver: Resolver): BaseResponsePayload {
        // The cast throws ClassCastException for any other Resolver type; every lookup below needs
        // QueueResolver methods.
        resolver as QueueResolver

        // find patrol instance server id
        val patrolInstanceObjectLink = resolver.findQueueObjectLink(patrolInstanceObjectLinkId)
        if (patrolInstanceObjectLink == null) {
            val message = "no object link patrol instance"
            Log.e(TAG, message)
            FirebaseCrashlytics.getInstance().recordException(Throwable(message))
            // A retry keeps the item queued until the patrol instance link exists locally, rather
            // than dropping the completion.
            return RetryResponsePayload(null, 0, 0, this)
        }
        // A link whose serverId is still null falls back to 0, and that 0 is passed on in the
        // requests below.
        val patrolInstanceServerId = patrolInstanceObjectLink.serverId ?: 0L

        // find patrol checkpoint instance server id
        val patrolCheckpointInstanceObjectLink = resolver.findQueueObjectLink(patrolCheckpointInstanceObjectLinkId)
        if (patrolCheckpointInstanceObjectLink == null) {
            val message = "no object link patrol checkpoint instance"
            Log.e(TAG, message)
            FirebaseCrashlytics.getInstance().recordException(Throwable(message))
            return RetryResponsePayload(null, 0, 0, this)
        }
        val patrolCheckpointInstanceServerId = patrolCheckpointInstanceObjectLink.serverId ?: 0L

        // find patrol checkpoint task instance server id
        val patrolCheckpointTaskInstanceObjectLink = resolver.findQueueObjectLink(patrolCheckpointTaskInstanceObjectLinkId)
        if (patrolCheckpointTaskInstanceObjectLink == null) {
            val message = "no object link patrol checkpoint task instance"
            Log.e(TAG, message)
            FirebaseCrashlytics.getInstance().recordException(Throwable(message))
            return RetryResponsePayload(null, 0, 0, this)
        }
        // With no server id for the task, completion cannot be sent yet, so the id is looked up by
        // task definition instead.
        if (patrolCheckpointTaskInstanceObjectLink.serverId == null) {
            val response = resolver.getTaskInstances(
                principal,
                patrolInstanceServerId,
                patrolCheckpointInstanceServerId
            )
            if (response.code() == 200) {
                var task: TaskInstance? = null
                response.body()?.forEach {
                    // If several instances share the definition id, the last one in the list wins,
                    // because each match overwrites task.
                    if (it.taskDefinition.serverId == patrolCheckpointTaskDefinitionServerId) {
                        task = it
                    }
                }
                val taskInstanceServerId = task?.serverId ?: 0L
                // No match and a non-positive id both end here as 0; for example, an empty body
                // leaves task null, giving 0 and the error branch.
                if (taskInstanceServerId > 0L) {
                    Log.i("patrol-assign", "update task (${patrolCheckpointTaskInstanceObjectLink.localId}) server id from ${patrolCheckpointTaskInstanceObjectLink.serverId} to $taskInstanceServerId")
                    resolver.updateCheckpointTaskServerId(patrolCheckpointTaskInstanceObjectLinkId, taskInstanceServerId)
                } else {
                    val message = "can't find last patrol checkpoint task instance, $task server id $taskInstanceServerId < 1"
                    Log.e(TAG, message)
                    FirebaseCrashlytics.getInstance().recordException(Throwable(message))
                }
            } else {
                val message = "can't download patrol checkpoint tasks"
                Log.e(TAG, message)
                FirebaseCrashlytics.getInstance().recordException(Throwable(message))
            }
            // Returned even after the id was updated, so completion is sent only on a later run,
            // once the link's serverId is set.
            return RetryResponsePayload(null, 0, 0, this)
        }
        val patrolCheckpointTaskInstanceServerId = patrolCheckpointTaskInstanceObjectLink.serverId!!

        val data = TaskInstanceCompleteDto()
        // Taken from the queue item's createdAt, so it reflects when the item was created rather
        // than when this upload runs.
        data.completionTime = queueItem.createdAt

        val response = resolver.sendTaskCompletion(
                principal,
                queueItem.requestId,
                patrolInstanceServerId,
                patrolCheckpointInstanceServerId,
                patrolCheckpointTaskInstanceServerId,
                data)

        // The expected code is 204 No Content; QueueResponsePayload receives both the actual and
        // the expected code.
        return QueueResponsePayload(response.code(), HttpURLConnection.HTTP_NO_CONTENT)
    }
}
