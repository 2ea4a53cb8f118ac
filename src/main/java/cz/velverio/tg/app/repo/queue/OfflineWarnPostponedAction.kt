/*
 * Follows the same flow as the forced variant, but with OfflineWarnPostponedEventRequestPayload:
 * invoke logs the insert, then enqueues a lambda that builds the payload from the actor's queue
 * principal and the interval, then commits.
 */
package cz.velverio.tg.app.repo.queue

import cz.velverio.tg.app.model.Principal
import cz.velverio.tg.app.repo.queue.payload.OfflineWarnPostponedEventRequestPayload
import cz.velverio.tg.app.utils.FirebaseCrashlyticsUtils

/**
 * Command object for inserting an OfflineWarnPostponedEvent item into the application persistent queue.
 */
internal class OfflineWarnPostponedAction(private val interval: Long, private val enqueuer: Enqueuer) {
    /**
     * @param principal Actor.
     */
    suspend operator fun invoke(principal: Principal) {
        // This runs before enqueue, so a failed insert still leaves this entry in the log.
        FirebaseCrashlyticsUtils.logLastQueueInsert("putOfflineWarnPostponedEvent(principal=${principal}, interval=${interval})")

        // canonicalName is null only for local or anonymous classes.
        enqueuer.queueBuffer.enqueue(
            requestClassName = OfflineWarnPostponedEventRequestPayload::class.java.canonicalName!!,
            requestPayload = {
                OfflineWarnPostponedEventRequestPayload(
                    principal.toQueuePrincipal(),
                    interval
                )
            }
        ).commit()
    }
}
