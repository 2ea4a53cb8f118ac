/*
 * Puts a DeniedStartingTagEvent item into the persistent queue. invoke logs the insert, then gives
 * the queue buffer the payload class name and a lambda that builds the payload, and commits the
 * result.
 */
package cz.velverio.tg.app.repo.queue

import cz.velverio.tg.app.model.PatrolTag
import cz.velverio.tg.app.model.Principal
import cz.velverio.tg.app.repo.queue.payload.DeniedStartingTagEventRequestPayload
import cz.velverio.tg.app.utils.FirebaseCrashlyticsUtils

/**
 * Command object for inserting a DeniedStartingTagEvent item into the application persistent queue.
 */
internal class DeniedStartingTagEventAction(private val patrolTag: PatrolTag, private val enqueuer: Enqueuer) {
    /**
     * @param principal Actor.
     */
    suspend operator fun invoke(principal: Principal) {
        // This runs before enqueue, so the entry stays logged even if enqueue or commit throws.
        FirebaseCrashlyticsUtils.logLastQueueInsert("putDeniedStartingTagEvent(principal=${principal}, patrolTag=${patrolTag})")

        // No createdAt or priority is passed, so enqueue uses its defaults for both.
        enqueuer.queueBuffer.enqueue(
            requestClassName = DeniedStartingTagEventRequestPayload::class.java.canonicalName!!,
            requestPayload = {
                DeniedStartingTagEventRequestPayload(
                    principal.toQueuePrincipal(),
                    patrolTag.serverId
                )
            }
        ).commit()
    }
}
