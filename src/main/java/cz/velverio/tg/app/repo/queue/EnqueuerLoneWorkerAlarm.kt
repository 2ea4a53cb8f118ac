/*
 * Enqueues a lone worker alarm as an AlarmRequestPayload entry with priority 1. The entry carries
 * the principal, the alarm type string and the optional device alarm type. A location waiting tag
 * is added, and location observation is started after commit, only when GPS is enabled and a fresh
 * location was requested.
 */
package cz.velverio.tg.app.repo.queue

import cz.velverio.tg.app.model.MobileDeviceAlarm
import cz.velverio.tg.app.model.Principal
import cz.velverio.tg.app.repo.queue.payload.AlarmRequestPayload
import cz.velverio.tg.app.repo.queue.tag.Const
import cz.velverio.tg.app.utils.FirebaseCrashlyticsUtils

internal class EnqueuerLoneWorkerAlarm(
    private val type: String,
    private val tryGetFreshLocation: Boolean,
    private val enqueuer: Enqueuer,
    private val mobileDeviceAlarmType: MobileDeviceAlarm.Type?
) {

    suspend operator fun invoke(
        principal: Principal
    ) {

        with(enqueuer) {
            val message =
                "loneWorkerAlarm(principal=$principal, type=$type, tryGetFreshLocation=$tryGetFreshLocation)"
            FirebaseCrashlyticsUtils.logLastQueueInsert(message)

            // Both conditions must hold: when tryGetFreshLocation is false, no location is waited
            // for even if GPS is on.
            val location: Boolean =
                preferences.isGpsEnabled && tryGetFreshLocation
            val locations =
                if (location) listOf(Const.createLocation()) else listOf()
            queueBuffer.enqueue(priority = 1, requestClassName = AlarmRequestPayload::class.java.canonicalName!!, requestPayload = {
                AlarmRequestPayload(
                    principal = principal.toQueuePrincipal(),
                    type = type,
                    mobileDeviceAlarmType = mobileDeviceAlarmType
                )
            },
                waitingTags = locations).commit()
            if (location) observeLocation()
        }
    }

}
