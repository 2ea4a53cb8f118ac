/*
 * Queues an acknowledgement for a pushed config message. It logs a description of the insert to
 * Crashlytics, then enqueues an AckConfigRequestPayload built from the principal and push message
 * id, and commits it.
 */
package cz.velverio.tg.app.repo.queue

import cz.velverio.tg.app.model.Principal
import cz.velverio.tg.app.repo.queue.payload.AckConfigRequestPayload
import cz.velverio.tg.app.utils.FirebaseCrashlyticsUtils

suspend fun Enqueuer.ackConfig(
    principal: Principal,
    pushMsgId: String
) {
    val queueName = "ackConfig(principal=$principal, pushMsgId=$pushMsgId)"
    FirebaseCrashlyticsUtils.logLastQueueInsert(queueName)

    // The payload is passed as a lambda, and commit() runs on the value enqueue returns.
    queueBuffer
        .enqueue(
            requestClassName = AckConfigRequestPayload::class.java.canonicalName!!,
            requestPayload = {
                AckConfigRequestPayload(
                    principal = principal.toQueuePrincipal(),
                    pushMsgId = pushMsgId
                )
            }
        )
        .commit()
}
