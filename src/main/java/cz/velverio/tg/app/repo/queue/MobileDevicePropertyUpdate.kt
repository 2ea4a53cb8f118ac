/*
 * Enqueues a request that sets one named boolean property on the principal's mobile device. It
 * logs the call to Crashlytics, rejects a blank name, then enqueues and commits a payload with the
 * queue principal, device server id, name and value.
 */
package cz.velverio.tg.app.repo.queue

import cz.velverio.tg.app.model.Principal
import cz.velverio.tg.app.repo.queue.payload.MobileDeviceBooleanPropertyRequestPayload
import cz.velverio.tg.app.utils.FirebaseCrashlyticsUtils

internal suspend fun Enqueuer.updateMobileDeviceProperty(principal: Principal, name: String, value: Boolean) {
    val logString = "updateMobileDeviceProperty(principal=$principal, name=$name, value=$value)"
    FirebaseCrashlyticsUtils.logLastQueueInsert(logString)

    // Checked after logging, so a rejected call is still recorded.
    if (name.isBlank()) {
        throw IllegalArgumentException("Invalid blank or null property name")
    }

    queueBuffer.enqueue(
        requestClassName = MobileDeviceBooleanPropertyRequestPayload::class.java.canonicalName,
        requestPayload = {
            MobileDeviceBooleanPropertyRequestPayload(
                principal.toQueuePrincipal(),
                principal.mobileDeviceServerId,
                name,
                value
            )
        }
    ).commit()
}
