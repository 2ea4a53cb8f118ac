/*
 * Queues an asset sign-out for upload, preceded by a separate request for its signature when one
 * is attached. Both payloads refer to local rows through queueObjectLinkDao links keyed by a type
 * name and a local id. A single commit() ends the chain, and the sign-out payload is either
 * person-based or explicit depending on personServerId.
 */
package cz.velverio.tg.app.repo.queue

import cz.velverio.tg.app.model.Principal
import cz.velverio.tg.app.model.Signature
import cz.velverio.tg.app.repo.asset.dto.AssetSignOutUploadDto
import cz.velverio.tg.app.repo.asset.entity.AssetSignOut
import cz.velverio.tg.app.repo.queue.payload.AssetSignOutRequestPayload
import cz.velverio.tg.app.repo.queue.payload.SignatureRequestPayload
import cz.velverio.tg.app.utils.FirebaseCrashlyticsUtils
import java.util.Date

suspend fun Enqueuer.sendAssetSignOut(principal: Principal, assetSignOut: AssetSignOut) {
    "createAssetSignOut(principal=$principal, assetSignOut=$assetSignOut)".let { message -> Enqueuer.TAG; FirebaseCrashlyticsUtils.logLastQueueInsert(message) }

    val assetLocalId: Long = assetSignOut.assetServerId
    val personLocalId: Long? = assetSignOut.personServerId

    // First, upload signature (if present)
    val signatureLocalId: Long? = assetSignOut.signatureId
    if (signatureLocalId != null) {
        // The signature row must exist; requireNotNull throws otherwise, before anything is
        // enqueued.
        val signature: Signature = requireNotNull(signatureDao.getSignatureById(signatureLocalId))
        val serverId = signature.serverId
        // Only a signature with serverId 0 is enqueued; any other value throws, so the sign-out
        // request is not enqueued either.
        if (serverId != 0L) {
            throw IllegalArgumentException("attempting to enqueue upload of signature with serverId=$serverId")
        }
        else {
            queueBuffer.enqueue(requestClassName = SignatureRequestPayload::class.java.canonicalName!!) {
                // The link lambda yields serverId, which is always 0 on this branch.
                SignatureRequestPayload(
                    principal = principal.toQueuePrincipal(),
                    signatureObjectLinkId = queueObjectLinkDao.getByLocalIdOrInsert("Signature", signatureLocalId) { serverId }
                )
            }
        }
    }

    // Enqueued after the signature request, so the signature comes first in call order.
    queueBuffer.enqueue(requestClassName = AssetSignOutRequestPayload::class.java.canonicalName!!) {
        val assetSignOutId = assetSignOut.id
        AssetSignOutRequestPayload(
            principal = principal.toQueuePrincipal(),
            assetServerId = assetLocalId,
            assetSignOutObjectLinkId = queueObjectLinkDao.getByLocalIdOrInsert("AssetSignOut", assetSignOutId) {
                // Reads serverId from the stored row when the link is created. It throws
                // if the row no longer exists.
                requireNotNull(assetSignOutDao.getById(assetSignOutId)).serverId
            },
            signatureObjectLinkId = if (signatureLocalId != null) {
                val l = signatureLocalId
                // Uses the same type name and local id as the signature request, so both payloads
                // are keyed to that one signature; the lambda rereads the row and throws if it is
                // gone.
                queueObjectLinkDao.getByLocalIdOrInsert("Signature", l) {
                    val s = requireNotNull(signatureDao.getSignatureById(l))
                    s.serverId
                }
            } else null,
            assetSignOut = if (personLocalId != null && personLocalId >= 1) {
                // Chosen when personServerId is 1 or more; for example, 42 gives a person upload
                // carrying personServerId 42, stamped with the current epoch milliseconds from
                // Date().time.
                AssetSignOutUploadDto(
                    "person",
                    assetSignOut.expectedRelease,
                    Date().time,
                    personServerId = personLocalId
                )
            }
            else {
                // A null, 0 or negative personServerId, for example 0, falls back to contact
                // fields copied from the entity.
                AssetSignOutUploadDto(
                    "explicit",
                    assetSignOut.expectedRelease,
                    Date().time,
                    firstName = assetSignOut.firstName,
                    lastName = assetSignOut.lastName,
                    phoneNumber = assetSignOut.phoneNumber,
                    email = assetSignOut.email
                )
            }
        )
    }.commit()
}
