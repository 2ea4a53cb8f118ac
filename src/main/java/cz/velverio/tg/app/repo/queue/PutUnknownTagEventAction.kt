/*
 * Records a scan of an NFC tag that is not matched to a known patrol tag, identified only by its
 * raw id. It follows the same steps as the patrol tag event: it logs the call and attaches an
 * optional location waiting tag. It then enqueues and commits the entry, and starts location
 * observation only when GPS is enabled.
 */
package cz.velverio.tg.app.repo.queue

import cz.velverio.tg.app.model.Principal
import cz.velverio.tg.app.repo.queue.payload.UnknownPatrolTagEventRequestPayload
import cz.velverio.tg.app.repo.queue.tag.Const
import cz.velverio.tg.app.repo.queue.tag.LocationInterface
import cz.velverio.tg.app.utils.FirebaseCrashlyticsUtils

internal class PutUnknownTagEventAction(
    private val enqueuer: Enqueuer,
    private val nfcTagId: String
) {
    suspend operator fun invoke(principal: Principal) {
        FirebaseCrashlyticsUtils.logLastQueueInsert("putUnknownTagEvent(principal=$principal, nfcTagId=$nfcTagId)")

        // With GPS enabled exactly one location waiting tag is attached; otherwise the entry is
        // queued with no waiting tags.
        val isLocationEnabled = enqueuer.preferences.isGpsEnabled
        val locations = if (isLocationEnabled) listOf(Const.createLocation()) else listOf()
        if (UnknownPatrolTagEventRequestPayload::class.java.isAssignableFrom(LocationInterface::class.java)) {
            throw IllegalArgumentException("${UnknownPatrolTagEventRequestPayload::class.java} should implement ${LocationInterface::class.java}")
        }
        enqueuer.queueBuffer.enqueue(
            requestClassName = UnknownPatrolTagEventRequestPayload::class.java.canonicalName!!,
            requestPayload = {
                UnknownPatrolTagEventRequestPayload(
                    principal = principal.toQueuePrincipal(),
                    nfcTagId = nfcTagId
                )
            },
            waitingTags = locations
        ).commit()

        // Observation is reached only after the commit has returned without throwing.
        if (isLocationEnabled) {
            enqueuer.observeLocation()
        }
    }
}
