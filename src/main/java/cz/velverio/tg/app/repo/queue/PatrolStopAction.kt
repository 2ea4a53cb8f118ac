package cz.velverio.tg.app.repo.queue

import cz.velverio.tg.app.model.PatrolInstance
import cz.velverio.tg.app.model.Principal
import cz.velverio.tg.app.repo.queue.payload.PatrolStopRequestPayload
import cz.velverio.tg.app.utils.FirebaseCrashlyticsUtils

/**
 * Command object for inserting an PatrolStopRequestPayload item into the application persistent queue.
 */
internal class PatrolStopAction(private val patrolInstance: PatrolInstance, private val enqueuer: Enqueuer) {
    /**
     * @param principal Actor.
     */
    suspend operator fun invoke(principal: Principal) {
        // Logged before the put so the attempted insert is on record even if it then fails.
        FirebaseCrashlyticsUtils.logLastQueueInsert("patrolStop(principal=${principal}, patrolInstance=${patrolInstance})")

        // The payload is a lambda, so the server id lookup runs only when it is invoked.
        enqueuer.queueBuffer.enqueue(
            requestClassName = PatrolStopRequestPayload::class.java.canonicalName!!,
            requestPayload = {
                val patrolInstanceLocalId = patrolInstance.id!!
                // server id of the patrol instance, resolved lazily from the local one
                val patrolInstanceServerId =
                    enqueuer.queueObjectLinkDao.getByLocalIdOrInsert("PatrolInstance", patrolInstanceLocalId) {
                        // A missing patrol row throws IllegalArgumentException, which is not the
                        // IllegalStateException PrepareInsertAction catches.
                        requireNotNull(enqueuer.patrolDao.findById(patrolInstanceLocalId)).serverId
                    }
                PatrolStopRequestPayload(
                    principal.toQueuePrincipal(),
                    patrolInstanceServerId
                )
            }
        ).commit()
    }
}
