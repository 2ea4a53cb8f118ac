/*
 * Queues a log entry with the caller's level, tag and message and commits it at the priority the
 * caller passes, so urgency is chosen per call.
 */
package cz.velverio.tg.app.repo.queue

import cz.velverio.tg.app.dto.MobileDeviceLogEntryDto
import cz.velverio.tg.app.model.Principal
import cz.velverio.tg.app.repo.queue.payload.LogRequestPayload
import cz.velverio.tg.app.utils.FirebaseCrashlyticsUtils

suspend fun Enqueuer.sendLog(
    principal: Principal,
    level: MobileDeviceLogEntryDto.MobileDeviceLogLevel,
    tag: String,
    message: String,
    priority: Int
) {
    "createLog(principal=$principal, level=$level, tag=$tag, message=$message, priority=$priority)".let { asQueueInsertMessage -> Enqueuer.TAG; FirebaseCrashlyticsUtils.logLastQueueInsert(asQueueInsertMessage) }
    // The priority is passed straight to queueBuffer.enqueue, with no range check in this
    // function.
    queueBuffer.enqueue(
        requestClassName = LogRequestPayload::class.java.canonicalName!!,
        priority = priority
    ) {
        LogRequestPayload(
            principal = principal.toQueuePrincipal(),
            level = level,
            tag = tag,
            message = message
        )
    }.commit()
}
