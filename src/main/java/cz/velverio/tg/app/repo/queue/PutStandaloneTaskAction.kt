/*
 * Queues a request that carries a standalone task's state. The action logs the call for crash
 * reports, then enqueues a payload in which related local objects are replaced by their queue
 * object link ids. It attaches the optional reference id and commits the entry.
 */
package cz.velverio.tg.app.repo.queue

import cz.velverio.tg.app.model.Principal
import cz.velverio.tg.app.model.StandaloneTask
import cz.velverio.tg.app.repo.queue.payload.StandaloneTaskRequestPayload
import cz.velverio.tg.app.utils.FirebaseCrashlyticsUtils

internal class PutStandaloneTaskAction(
    private val enqueuer: Enqueuer,
    private val standaloneTask: StandaloneTask,
    private val referenceId: String?
) {
    suspend operator fun invoke(principal: Principal) {
        FirebaseCrashlyticsUtils.logLastQueueInsert("putStandaloneTask(principal=$principal, standaloneTask=$standaloneTask, referenceId=$referenceId)")

        enqueuer.queueBuffer.enqueue(
            requestClassName = StandaloneTaskRequestPayload::class.java.canonicalName!!,
            requestPayload = {
                StandaloneTaskRequestPayload(
                    principal = principal.toQueuePrincipal(),
                    standaloneTaskServerId = standaloneTask.serverId,
                    standaloneTaskStatusTypeServerId = standaloneTask.statusType?.serverId,
                    formInstanceObjectLinkId = standaloneTask.formInstance?.id?.let { id ->
                        enqueuer.queueObjectLinkDao.getByLocalId("FormInstance", id)?.id
                    },
                    patrolInstanceObjectLinkId = standaloneTask.patrolInstance?.id?.let { id ->
                        enqueuer.queueObjectLinkDao.getByLocalId("PatrolInstance", id)?.id
                    },
                    patrolCheckpointInstanceObjectLinkId = standaloneTask.patrolInstance
                        ?.prevCheckpoint
                        ?.id
                        ?.let { id ->
                            enqueuer.queueObjectLinkDao.getByLocalId(
                                "PatrolCheckpointInstance",
                                id
                            )?.id
                        }
                )
            },
            referenceId = referenceId
        ).commit()
    }
}
