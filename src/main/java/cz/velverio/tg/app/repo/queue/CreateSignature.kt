package cz.velverio.tg.app.repo.queue

import cz.velverio.tg.app.model.Principal
import cz.velverio.tg.app.model.Signature
import cz.velverio.tg.app.repo.queue.payload.SignatureRequestPayload
import cz.velverio.tg.app.repo.queue.payload.SignatureResponsePayload
import cz.velverio.tg.app.utils.FirebaseCrashlyticsUtils

/**
 * Enqueues [signature].
 *
 * @param principal who creates the [signature]
 * @param signature to create
 * @param waitingForReferenceId reference the upload waits for, if any
 */
internal suspend fun Enqueuer.createSignature(
    principal: Principal,
    signature: Signature,
    waitingForReferenceId: String?
) {
    // A null waitingForReferenceId means the upload waits for no reference.
    FirebaseCrashlyticsUtils.logLastQueueInsert("createSignature(principal=$principal, signature=$signature, waitingForReferenceId=$waitingForReferenceId)")

    // enqueue a message to create a Signature on remote
    queueBuffer.enqueue(
        requestClassName = SignatureRequestPayload::class.java.canonicalName!!,
        requestPayload = {
            // read from QueueObjectLinks to get the dependency server ID
            val visitObjectLink = queueObjectLinkDao.getByLocalIdOrInsert("Signature", signature.id.toLong()) {
                // Supplies the value for the "Signature" link keyed by the local signature ID; it
                // runs inside the payload factory, not when createSignature is called.
                signature.serverId
            }

            SignatureRequestPayload(
                principal = principal.toQueuePrincipal(),
                signatureObjectLinkId = visitObjectLink
            )
        },
        responseClassName = SignatureResponsePayload::class.java.canonicalName,
        waitingForReferenceId = waitingForReferenceId
    ).commit()
}
