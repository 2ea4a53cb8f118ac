/*
 * Queues a report about the current queue item, carrying the queue size and the item's id and raw
 * request JSON, then commits it.
 */
package cz.velverio.tg.app.repo.queue

import cz.velverio.queue.repo.queue.QueueItemWithWaitingTags
import cz.velverio.tg.app.model.Principal
import cz.velverio.tg.app.repo.queue.payload.FrozenQueueRequestPayload
import cz.velverio.tg.app.utils.FirebaseCrashlyticsUtils

suspend fun Enqueuer.sendFrozenQueue(
    principal: Principal,
    queueSize: Int,
    currentQueueItem: QueueItemWithWaitingTags
) {
    "createFrozenQueue(principal=$principal, queueSize=$queueSize, currentQueueItem=$currentQueueItem)".let { message -> Enqueuer.TAG; FirebaseCrashlyticsUtils.logLastQueueInsert(message) }
    // Priority is fixed at 3, unlike the attendance and GPS requests, which pass no priority.
    queueBuffer.enqueue(requestClassName = FrozenQueueRequestPayload::class.java.canonicalName!!, priority = 3) {
        // Identifies the current item by its id and request JSON.
        FrozenQueueRequestPayload(
            principal = principal.toQueuePrincipal(),
            queueSize = queueSize,
            localId = currentQueueItem.queueItem.id,
            payload = currentQueueItem.queueItem.requestJson
        )
    }.commit()
}
