/*
 * Enqueues and commits a request carrying the principal and a device status, logging the call to
 * Crashlytics first.
 */
package cz.velverio.tg.app.repo.queue

import cz.velverio.tg.app.model.Principal
import cz.velverio.tg.app.repo.mobile.dto.MobileDeviceStatusDto
import cz.velverio.tg.app.repo.queue.payload.UpdateMobileDeviceStatusPayload
import cz.velverio.tg.app.utils.FirebaseCrashlyticsUtils

internal suspend fun Enqueuer.updateMobileDeviceStatus(principal: Principal, status: MobileDeviceStatusDto) {
    val logString = "updateMobileDeviceStatus(principal=$principal, status=$status)"
    FirebaseCrashlyticsUtils.logLastQueueInsert(logString)

    queueBuffer.enqueue(
        requestClassName = UpdateMobileDeviceStatusPayload::class.java.canonicalName,
        requestPayload = { UpdateMobileDeviceStatusPayload(principal.toQueuePrincipal(), status) }
    ).commit()

    // Runs only after commit returns, so the last sent battery value is stored only for a queued
    // status; a status without battery leaves it unchanged.
    status.battery?.let {
        preferences.setBatteryLastSentValue(it.battery)
    }
}
