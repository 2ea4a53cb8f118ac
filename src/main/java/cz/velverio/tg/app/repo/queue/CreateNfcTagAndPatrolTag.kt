package cz.velverio.tg.app.repo.queue

import cz.velverio.tg.app.model.Principal
import cz.velverio.tg.app.repo.nfc.dto.CreateNfcTagDto
import cz.velverio.tg.app.repo.queue.payload.CreatePatrolTagRequestPayload
import cz.velverio.tg.app.repo.queue.tag.Const
import cz.velverio.tg.app.utils.FirebaseCrashlyticsUtils

/**
 * A specialized version of [createNfcTag]. Enqueues a patrol tag for [createNfcTagDto].
 *
 * @param principal who creates the patrol tag
 * @param createNfcTagDto the NFC tag to create the patrol tag for
 */
internal suspend fun Enqueuer.createNfcTagAndPatrolTag(
    principal: Principal,
    createNfcTagDto: CreateNfcTagDto
) {
    FirebaseCrashlyticsUtils.logLastQueueInsert("createNfcTagAndPatrolTag(principal=$principal, createNfcTagDto=$createNfcTagDto)")

    // enqueue location acquisition
    val acquireLocationEnqueueDtos = if (preferences.isGpsEnabled) {
        // Location acquisition is requested only when location is enabled in preferences;
        // otherwise the list is empty and the patrol tag is enqueued without any.
        listOf(
            Const.createLocation()
        )
    } else listOf()

    // enqueue a message to create a PatrolTag related to an NFC tag on remote
    queueBuffer.enqueue(
        requestClassName = CreatePatrolTagRequestPayload::class.java.canonicalName!!,
        requestPayload = {
            CreatePatrolTagRequestPayload(
                principal = principal.toQueuePrincipal(),
                nfcTag = createNfcTagDto
            )
        },
        waitingTags = acquireLocationEnqueueDtos
    ).commit()

    // Observation starts only when a location acquisition was enqueued, so with location disabled
    // nothing is observed.
    if (acquireLocationEnqueueDtos.isNotEmpty()) {
        observeLocation() // event to observe a newly acquired location
    }
}
