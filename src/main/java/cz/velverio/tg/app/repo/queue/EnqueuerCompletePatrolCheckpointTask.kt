/*
 * Queues a request reporting a completed patrol checkpoint task and then commits it. The payload
 * lambda resolves three queue link ids, one each for the task instance, its checkpoint instance
 * and that checkpoint's patrol instance. Each link is keyed by an entity name and a local id. The
 * task definition's server id is added directly, without a link.
 */
package cz.velverio.tg.app.repo.queue

import cz.velverio.tg.app.model.Principal
import cz.velverio.tg.app.model.TaskInstance
import cz.velverio.tg.app.repo.queue.payload.PatrolCheckpointTaskRequestPayload
import cz.velverio.tg.app.utils.FirebaseCrashlyticsUtils

/**
 * Pushes the [patrolCheckpointTaskInstance] to the queue.
 */
suspend fun Enqueuer.completePatrolCheckpointTask(
    principal: Principal,
    patrolCheckpointTaskInstance: TaskInstance,
) {
    // The call is logged first, so it is recorded even when building the queue entry fails.
    FirebaseCrashlyticsUtils.logLastQueueInsert(
        "completePatrolCheckpointTask(" +
                "principal=$principal, " +
                "patrolCheckpointTaskInstance=$patrolCheckpointTaskInstance)"
    )

    // Each link lookup gets a lambda that reloads the entity by local id from its own DAO and
    // reads its serverId. A missing row makes requireNotNull throw, and an entity without a local
    // id fails at the !! call.
    val queuePayloadManyToOne = queueBuffer.enqueue(
        requestClassName = PatrolCheckpointTaskRequestPayload::class.java.canonicalName!!,
        requestPayload = {
            val patrolCheckpointTaskInstanceId =
                patrolCheckpointTaskInstance.id!!.let { taskInstanceId ->
                    queueObjectLinkDao.getByLocalIdOrInsert(
                        name = "PatrolTaskInstance",
                        localId = taskInstanceId
                    ) { requireNotNull(patrolCheckpointTaskDao.findById(taskInstanceId)).serverId }
                }
            val checkpointInstanceEntityId =
                patrolCheckpointTaskInstance.checkpointInstance.id!!.let { checkpointInstanceId ->
                    queueObjectLinkDao.getByLocalIdOrInsert(
                        name = "PatrolCheckpointInstance",
                        localId = checkpointInstanceId
                    ) { requireNotNull(patrolCheckpointDao.findById(checkpointInstanceId)).serverId }
                }
            val patrolInstanceEntityId =
                patrolCheckpointTaskInstance.checkpointInstance.patrolInstance.id!!.let { patrolInstanceId ->
                    queueObjectLinkDao.getByLocalIdOrInsert(
                        name = "PatrolInstance",
                        localId = patrolInstanceId
                    ) { requireNotNull(patrolDao.findById(patrolInstanceId)).serverId }
                }

            PatrolCheckpointTaskRequestPayload(
                // dispatcher
                principal.toQueuePrincipal(),

                // entity
                patrolInstanceEntityId,
                checkpointInstanceEntityId,
                patrolCheckpointTaskInstanceId,
                patrolCheckpointTaskInstance.taskDefinition.serverId
            )
        }
    )

    // Commit is called on the handle that enqueue returned, and nothing else in this function
    // touches the queue afterwards.
    queuePayloadManyToOne.commit()
}
