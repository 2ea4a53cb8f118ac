package cz.velverio.tg.app.repo.queue

import cz.velverio.tg.app.model.PatrolInstance
import cz.velverio.tg.app.model.Principal
import cz.velverio.tg.app.repo.queue.payload.PatrolStartRequestPayload
import cz.velverio.tg.app.utils.FirebaseCrashlyticsUtils

/**
 * Command object for inserting an PatrolStartRequestPayload item into the application persistent queue.
 */
internal class PatrolStartAction(private val patrolInstance: PatrolInstance, private val enqueuer: Enqueuer) {
    /**
     * @param principal Actor.
     */
    suspend operator fun invoke(principal: Principal) {
        // Logged before the put so the last attempted insert is on record even if building or
        // committing the item throws.
        FirebaseCrashlyticsUtils.logLastQueueInsert("patrolStart(principal=${principal}, patrolInstance=${patrolInstance})")

        // The patrol instance creation time goes in as createdAt, unlike the stop action, which
        // sets neither this nor priority; priority 1 matches the patrol checks, so the start is
        // sent before them.
        enqueuer.queueBuffer.enqueue(
            createdAt = patrolInstance.createdAt.toLong(),
            priority = 1,
            requestClassName = PatrolStartRequestPayload::class.java.canonicalName!!,
            requestPayload = {
                val patrolInstanceLocalId = patrolInstance.id!!
                // server id of the patrol instance, resolved lazily from the local one
                val patrolInstanceServerId =
                    enqueuer.queueObjectLinkDao.getByLocalIdOrInsert("PatrolInstance", patrolInstanceLocalId) {
                        // Throws IllegalArgumentException if the patrol row is gone, and the id!!
                        // above throws NullPointerException; neither is caught by
                        // PrepareInsertAction.
                        requireNotNull(enqueuer.patrolDao.findById(patrolInstanceLocalId)).serverId
                    }
                PatrolStartRequestPayload(
                    principal.toQueuePrincipal(),
                    patrolInstanceServerId,
                    patrolDefinitionServerId = patrolInstance.patrolDefinitionSchema.patrolDefinition.serverId,
                    patrolDefinitionSchemaServerId = patrolInstance.patrolDefinitionSchema.serverId,
                    patrolInstance.patrolLaunchTimerServerId,
                    patrolInstance.patrolLaunchTimerStartTimestamp
                )
            }
        ).commit()
    }
}
