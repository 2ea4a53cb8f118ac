package cz.velverio.tg.app.repo.queue

import cz.velverio.tg.app.model.Principal
import cz.velverio.tg.app.repo.nfc.dto.CreateNfcTagDto
import cz.velverio.tg.app.repo.queue.payload.CreateNfcTagRequestPayload
import cz.velverio.tg.app.utils.FirebaseCrashlyticsUtils

/**
 * Enqueues [nfcTag].
 *
 * @param principal who creates the [nfcTag]
 * @param nfcTag to create
 */
internal suspend fun Enqueuer.createNfcTag(
    principal: Principal,
    nfcTag: CreateNfcTagDto
) {
    // Enqueued without a response payload class or wait reference, unlike createSignature and
    // createVisit; the payload is built only when enqueue invokes the factory.
    FirebaseCrashlyticsUtils.logLastQueueInsert("createNfcTag(principal=$principal, nfcTag=$nfcTag)")

    // enqueue a message to create a NfcTag on remote
    queueBuffer.enqueue(
        requestClassName = CreateNfcTagRequestPayload::class.java.canonicalName!!,
        requestPayload = {
            CreateNfcTagRequestPayload(
                principal = principal.toQueuePrincipal(),
                nfcTag = nfcTag
            )
        }
    ).commit()
}
