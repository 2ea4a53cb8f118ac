/*
 * Queues a request that sets a mobile device alarm, identified by its local id, to CLOSED on
 * behalf of a principal, and then commits that queue entry.
 */
package cz.velverio.tg.app.repo.queue

import cz.velverio.tg.app.model.Principal
import cz.velverio.tg.app.repo.queue.payload.MobileDeviceAlarmUpdateRequestPayloadV2
import cz.velverio.tg.app.utils.FirebaseCrashlyticsUtils
import cz.velverio.tg.common.enums.MobileAlarmState

suspend fun Enqueuer.closeMobileDeviceAlarm(
    principal: Principal,
    alarmLocalId: Long
) {
    FirebaseCrashlyticsUtils.logLastQueueInsert("closeMobileDeviceAlarm(principal=$principal, alarmLocalId=$alarmLocalId)")

    // Local ids must be positive, so zero or a negative id throws IllegalArgumentException before
    // anything is enqueued, although the call has already been logged.
    require(alarmLocalId > 0) { "Invalid alarm localId=$alarmLocalId" }

    val queuePayloadManyToOne = queueBuffer.enqueue(
        requestClassName = MobileDeviceAlarmUpdateRequestPayloadV2::class.java.canonicalName!!,
        requestPayload = {
            MobileDeviceAlarmUpdateRequestPayloadV2(
                // dispatcher
                principal.toQueuePrincipal(),

                // entity
                alarmLocalId,

                // payload
                MobileAlarmState.CLOSED
            )
        }
    )

    queuePayloadManyToOne.commit()
}
