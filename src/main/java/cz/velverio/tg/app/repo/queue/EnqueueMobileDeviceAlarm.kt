package cz.velverio.tg.app.repo.queue

import cz.velverio.tg.app.model.MobileDeviceAlarm
import cz.velverio.tg.app.model.PatrolInstance
import cz.velverio.tg.app.model.PatrolTag
import cz.velverio.tg.app.model.Principal
import cz.velverio.tg.app.repo.queue.entity.QueueObjectLink
import cz.velverio.tg.app.repo.queue.payload.LocationPayload
import cz.velverio.tg.app.repo.queue.payload.MobileDeviceAlarmRequestPayload
import cz.velverio.tg.app.repo.queue.tag.Const
import cz.velverio.tg.app.service.LocationWrapper
import cz.velverio.tg.app.utils.FirebaseCrashlyticsUtils

/**
 * Enqueues the mobile device [alarm][MobileDeviceAlarm] event represented by [mobileDeviceAlarm].
 *
 * If [patrolInstance] is not null, the queue storage will link that instance with the event.
 * If [patrolTag] is not null, the queue storage will link that tag with the event.
 *
 * Location in the [LocationWrapper] form will be included with the queue item if [Preferences.trackingEnabled] is true.
 *
 * If [Preferences.trackingEnabled] is true and [tryGetFreshLocation] is true, location update will be requested and
 * the queue storage will be updated once the location is available.
 */
suspend fun Enqueuer.enqueueMobileDeviceAlarm(
    principal: Principal,
    mobileDeviceAlarm: MobileDeviceAlarm,
    patrolInstance: PatrolInstance?,
    patrolTag: PatrolTag?,
    locationWrapper: LocationWrapper?,
    tryGetFreshLocation: Boolean
) {
    val logMessage = "mobileDeviceAlarm(principal=$principal, mobileDeviceAlarm=$mobileDeviceAlarm, " +
            "patrolInstance=$patrolInstance, patrolTag=$patrolTag, location=$locationWrapper, " +
            "tryGetFreshLocation=$tryGetFreshLocation)"
    // Logged before the insert, so the last attempted insert is still recorded if the insert
    // fails.
    FirebaseCrashlyticsUtils.logLastQueueInsert(logMessage)

    val trackingEnabled = preferences.isGpsEnabled

    // A supplied location is dropped when tracking is disabled, and the payload's location is then
    // null.
    val locationPayload =
        if (trackingEnabled && locationWrapper != null) {
            LocationPayload(locationWrapper)
        } else {
            null
        }

    // The "location" tag is added only when a fresh location will be observed, so
    // updateLocationItems and deleteLocationItems touch only items still waiting for one.
    val observeFreshLocation = trackingEnabled && tryGetFreshLocation
    val locationTags = if (observeFreshLocation) {
        listOf(Const.createLocation())
    } else {
        emptyList()
    }

    // The alarm always gets a link row; patrol instance and tag get one only when they and their
    // id are non-null, otherwise the payload field stays null.
    queueBuffer.enqueue(
        priority = 1,
        requestClassName = MobileDeviceAlarmRequestPayload::class.java.canonicalName!!,
        requestPayload = {
            val mobileDeviceAlarmEntityId = queueObjectLinkDao.insert(
                entity = QueueObjectLink(
                    name = "MobileDeviceAlarm",
                    localId = mobileDeviceAlarm.id.toLong()
                )
            )

            val patrolInstanceEntityId = patrolInstance
                ?.id
                ?.let { id ->
                    queueObjectLinkDao.insert(
                        entity =
                        QueueObjectLink(
                            name = "PatrolInstance",
                            localId = id.toLong()
                        )
                    )
                }

            val patrolTagEntityId = patrolTag
                ?.id
                ?.let { id ->
                    queueObjectLinkDao.insert(
                        entity =
                        QueueObjectLink(
                            name = "PatrolTag",
                            localId = id.toLong()
                        )
                    )
                }

            MobileDeviceAlarmRequestPayload(
                principal = principal.toQueuePrincipal(),
                mobileDeviceAlarmObjectLinkId = mobileDeviceAlarmEntityId,
                mobileDeviceAlarmType = mobileDeviceAlarm.type,
                patrolInstanceObjectLinkId = patrolInstanceEntityId,
                patrolTagObjectLinkId = patrolTagEntityId,
                heartBeatValue = null,
                location = locationPayload
            )
        },
        waitingTags = locationTags
    ).commit()

    // Observation starts after commit, so the tagged item already exists when a fresh location
    // arrives to update it.
    if (observeFreshLocation) {
        observeLocation()
    }
}
