/*
 * Queues one named integer property of the mobile device, such as a maximum volume. The entry is
 * addressed to the principal's mobile device server id and committed.
 */
package cz.velverio.tg.app.repo.queue

import cz.velverio.tg.app.model.Principal
import cz.velverio.tg.app.repo.queue.payload.MobileDeviceIntPropertyRequestPayload
import cz.velverio.tg.app.utils.FirebaseCrashlyticsUtils

internal class UpdateMobileDevicePropertyAction(
    private val name: String,
    private val value: Int,
    private val enqueuer: Enqueuer
) {
    suspend operator fun invoke(principal: Principal) {
        FirebaseCrashlyticsUtils.logLastQueueInsert("updateMobileDeviceProperty(principal=$principal, name=$name, value=$value)")

        // A name such as "" or "   " throws here before anything is enqueued, so no entry is
        // committed, though the call was already logged above.
        if (name.isBlank()) {
            throw IllegalArgumentException("Invalid blank or null property name")
        }

        enqueuer.queueBuffer.enqueue(
            requestClassName = MobileDeviceIntPropertyRequestPayload::class.java.canonicalName!!,
            requestPayload = {
                MobileDeviceIntPropertyRequestPayload(
                    principal = principal.toQueuePrincipal(),
                    mobileDeviceServerId = principal.mobileDeviceServerId,
                    name = name,
                    value = value
                )
            }
        ).commit()
    }
}
