/*
 * Uploads a queued patrol start, then copies the server's identifiers onto the local queue object
 * links for the patrol, its checkpoints and its tasks. upload finds the patrol's object link and
 * fetches the patrols already started on the server. It looks there for one that this device
 * launched from the same timer at the same timestamp. That match, an id stored on the link by an
 * earlier attempt, or a new POST gives the server patrol id. It then fetches the patrol's
 * checkpoint instances and gives their server ids to matching unsynchronized local links, and a
 * failed step returns a RetryResponsePayload carrying this payload.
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
import cz.velverio.tg.app.dto.PatrolInstanceDto
import cz.velverio.tg.app.dto.PatrolInstanceStartDto
import cz.velverio.tg.app.model.PatrolInstance
import cz.velverio.tg.app.model.TaskInstance
import cz.velverio.tg.app.repo.patrol.dto.PatrolCheckpointInstanceDto
import cz.velverio.tg.app.repo.queue.QueueRequestPayload
import cz.velverio.tg.app.repo.queue.entity.QueueObjectLink
import cz.velverio.tg.app.utils.Utils

/**
 * Serialized fields of the queued start. A null patrolLaunchTimerStartTimestamp marks a manual
 * start, which takes its start time from the queue item's creation time. Otherwise the timer id
 * and timestamp are sent.
 */
data class PatrolStartRequestPayload(
    @Expose private val principal: PrincipalPayload,
    @Expose private val patrolInstanceObjectLinkId: Long,
    @Expose private val patrolDefinitionServerId: Long,
    @Expose private val patrolDefinitionSchemaServerId: Long,
    @Expose private val patrolLaunchTimerServerId: Long,
    @Expose private val patrolLaunchTimerStartTimestamp: Long?,
    @Expose private var location: LocationPayload? = null
) : QueueRequestPayload() {

    companion object {
        val TAG: String = PatrolStartRequestPayload::class.java.simpleName
    }

    /**
     * Returns the first server patrol whose device id, launch timer id and start timestamp all
     * equal the local ones, or null when the list is null or nothing matches. A local instance
     * with a null timer start timestamp never matches. For example, local 1000 and server 1000
     * match, while local 1000 and server 1001 do not.
     */
    private fun findAllPatrolInstancesStartedByServerTimer(
        mobileDeviceId: Long,
        patrolInstance: PatrolInstance,
        patrolInstanceDtos: List<PatrolInstanceDto>?
    ): PatrolInstanceDto? {
        if (patrolInstanceDtos == null) {
            return null
        }

        val schemaServerId = patrolInstance.patrolDefinitionSchema.serverId
        val definitionServerId = patrolInstance.patrolDefinitionSchema.patrolDefinition.serverId

        for (item in patrolInstanceDtos) {

            if (
                mobileDeviceId == item.mobileDeviceId
                && (patrolInstance.patrolLaunchTimerServerId == item.patrolLaunchTimerId)
            ) {

                val t0 = patrolInstance.patrolLaunchTimerStartTimestamp
                val t1 = item.startTimestamp

                if (t0 != null && t0 == t1) {
                    return item
                }
            }
        }
        return null
    }

    override fun upload(queueItem: QueueItem, resolver: Resolver): BaseResponsePayload {

        // Throws ClassCastException if the queue hands over any other Resolver type.
        val queueResolver = resolver as QueueResolver

        val patrolInstanceObjectLink: QueueObjectLink? = queueResolver.findQueueObjectLink(patrolInstanceObjectLinkId) // TODO: this may be null

        if (patrolInstanceObjectLink == null) {
            val errorMessage = "no object link patrol instance"
            Log.e(TAG, errorMessage)
            FirebaseCrashlytics.getInstance().recordException(Throwable(errorMessage))
            // Codes 0 and 0 are used because no HTTP call has been made yet.
            return RetryResponsePayload(null, 0, 0, this)
        }

        val mobileDeviceId = principal.mobileDeviceServerId

        val response = queueResolver.fetchStartedPatrols(principal)
        // The started-patrols list is read only after a 200. Any other code retries and records
        // both the actual code and the expected 200.
        if (response.code() != 200) {
            val errorMessage = "wrong response from the server, expected status code 200 and list of patrol instances in body"
            Log.e(TAG, errorMessage)
            FirebaseCrashlytics.getInstance().recordException(Throwable(errorMessage))
            return RetryResponsePayload(null, response.code(), 200, this)
        }

        // data set for Patrol
        val patrolInstance: PatrolInstance? = queueResolver.findPatrolInstance(patrolInstanceObjectLinkId)

        // With no local patrol instance, no server match is searched, so the id comes from the
        // link or from a new POST.
        val foundMatchedPatrolInstance: PatrolInstanceDto? = patrolInstance?.let {
            findAllPatrolInstancesStartedByServerTimer(mobileDeviceId, patrolInstance, response.body())
        }

        // The server id comes from one of three places: a matching server patrol, whose id is
        // stored on the link, an id stored by an earlier attempt, or a new POST.
        val serverPatrolId: Long? = if (foundMatchedPatrolInstance == null) { // POST is required
            if ((patrolInstanceObjectLink.serverId ?: 0) > 0) {
                patrolInstanceObjectLink.serverId!!
            } else {
                val patrolInstanceDto = PatrolInstanceStartDto()
                patrolInstanceDto.patrolDefinitionId = patrolDefinitionServerId
                patrolInstanceDto.patrolDefinitionSchemaId = patrolDefinitionSchemaServerId

                // set timestamps

                if (patrolLaunchTimerStartTimestamp == null) {
                    // manual
                    patrolInstanceDto.startTimestamp = queueItem.createdAt
                } else {
                    // timer
                    patrolInstanceDto.startTimestamp = patrolLaunchTimerStartTimestamp
                    patrolInstanceDto.patrolLaunchTimerId = patrolLaunchTimerServerId
                }

                val response2 = queueResolver.startPatrol(principal, queueItem.requestId, patrolInstanceDto)

                when (response2.code()) {
                    201 -> {
                        // The created patrol's id is parsed from the Location header of the 201
                        // response. An id below 1 leaves nothing to fetch checkpoints for, so the
                        // item is retried.
                        val id = Utils.getIdFromLocationHeader(response2.headers())

                        if (id < 1) {
                            Log.e(TAG, "can't download checkpoints for unknown patrol")
                            return RetryResponsePayload(null, response2.code(), 201, this)
                        }

                        queueResolver.updatePatrolServerId(patrolInstanceObjectLinkId, id)

                        id
                    }
                    else -> {
                        // Any code other than 201 retries with 201 recorded as expected.
                        return RetryResponsePayload(null, response2.code(), 201, this)
                    }
                }
            }
        } else {
            // The matched server id is saved on the link too, so a later retry takes the stored-id
            // branch.
            queueResolver.updatePatrolServerId(patrolInstanceObjectLinkId, foundMatchedPatrolInstance.serverId)
            foundMatchedPatrolInstance.serverId
        }

        // Snapshot: patrol was created on the server
        val checkpointResponse = queueResolver.fetchCheckpointInstances(principal, serverPatrolId ?: 0, true)
        // A null body retries even if the status code was 200.
        val checkpointInstances = checkpointResponse.body()

        if (checkpointInstances == null) {
            Log.e(TAG, "wrong response from the server, expected list of checkpoint instances in body")
            return RetryResponsePayload(null, checkpointResponse.code(), 200, this)
        }

        for (checkpointInstance in checkpointInstances) {

            val checkpointTasksToBeDownloaded = queueResolver.getCheckpointsForPatrol(checkpointInstance.checkpointDefinitionId)

            // process local check-point identifiers
            val objectLinks1: List<QueueObjectLink> = queueResolver.filterLinksByName("PatrolCheckpointInstance") { link ->
                val tags = (link.tag ?: "0;0;0;").split(";")
                // Checkpoint link tags start with "parentLocalId;checkpointDefinitionServerId".
                // For example, tag "12;34;..." matches only the patrol link with localId 12 and
                // checkpoint definition 34, and only while the link's serverId is null or below 1.
                // A null tag is read as zeros.
                val parentId = tags[0].toLong()
                val checkpointDefinitionServerId = tags[1].toLong()
                (link.serverId ?: 0) < 1 && (parentId == patrolInstanceObjectLink.localId) && (checkpointDefinitionServerId == checkpointInstance.checkpointDefinitionId)
            }

            val checkpointInstanceLink: QueueObjectLink? = objectLinks1.firstOrNull() // TODO: possible problem when more then one instance is present

            checkpointInstanceLink?.let {
                // The checkpoint's server id is written against the link's localId.
                queueResolver.updateCheckpointServerId(checkpointInstanceLink.localId, checkpointInstance.serverId)
            }

            for (taskInstance: TaskInstance in checkpointInstance.taskInstances) {

                // process local task instance identifiers
                val objectLinks2: List<QueueObjectLink> = queueResolver.filterLinksByName("PatrolTaskInstance") { link ->
                    val tags = (link.tag ?: "0;0;0;0;").split(";")
                    // Task link tags start with
                    // "patrolLocalId;checkpointLocalId;taskDefinitionServerId". If no checkpoint
                    // link was found above, no task link can match.
                    val patrolInstanceLocalId = tags[0].toLong()
                    val checkpointInstanceLocalId = tags[1].toLong()
                    val taskDefinitionServerId = tags[2].toLong()
                    (link.serverId ?: 0) < 1 && ((patrolInstanceLocalId == patrolInstanceObjectLink.localId)
                        && (checkpointInstanceLink != null && checkpointInstanceLocalId == checkpointInstanceLink.localId)
                        && (taskDefinitionServerId == taskInstance.taskDefinition.serverId))
                }

                objectLinks2.firstOrNull()?.let {
                    // Unlike the checkpoint step, the task server id is written against the link's
                    // id, not its localId.
                    queueResolver.updateCheckpointTaskServerId(it.id, taskInstance.serverId)
                }
            }

            checkpointTasksToBeDownloaded?.let { list ->
                list.sortedBy { it.rowId }.firstOrNull { def ->
                    def.serverId < 1 // checkpoint is not synchronized to the backend
                }
            }
        }

        // Success is reported with both the code and the expected code set to 201.
        return PatrolStartResponsePayload(201, 201)
    }
}
