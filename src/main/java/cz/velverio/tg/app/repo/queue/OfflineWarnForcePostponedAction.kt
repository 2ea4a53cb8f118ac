/*
 * Queues an OfflineWarnForcePostponedEvent item. invoke logs the insert, then enqueues a lambda
 * that wraps the actor and the interval in the payload, and commits the result.
 */
package cz.velverio.tg.app.repo.queue

import cz.velverio.tg.app.model.Principal
import cz.velverio.tg.app.repo.queue.payload.OfflineWarnForcePostponedEventRequestPayload
import cz.velverio.tg.app.utils.FirebaseCrashlyticsUtils

/**
 * Command object for inserting an OfflineWarnForcePostponedEvent item into the application persistent queue.
 */
internal class OfflineWarnForcePostponedAction(private val interval: Long, private val enqueuer: Enqueuer) {
    /**
     * @param principal Actor.
     */
    suspend operator fun invoke(principal: Principal) {
        // The interval is logged and sent exactly as it was passed in, and this class does no
        // range check on it.
        FirebaseCrashlyticsUtils.logLastQueueInsert("putOfflineWarnForcePostponedEvent(principal=${principal}, interval=${interval})")

        // The payload is built inside the lambda, not here.
        enqueuer.queueBuffer.enqueue(
            requestClassName = OfflineWarnForcePostponedEventRequestPayload::class.java.canonicalName!!,
            requestPayload = {
                OfflineWarnForcePostponedEventRequestPayload(
                    principal.toQueuePrincipal(),
                    interval
                )
            }
        ).commit()
    }
}
