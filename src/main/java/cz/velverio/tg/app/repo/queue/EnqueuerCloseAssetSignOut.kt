/*
 * Queues the sign-in that closes an asset sign-out. It logs a description to Crashlytics and
 * checks personServerId. Then it enqueues an AssetSignInRequestPayload that points to the sign-out
 * through a queue object link, found or created inside the payload lambda, and commits it.
 */
package cz.velverio.tg.app.repo.queue

import cz.velverio.tg.app.model.Principal
import cz.velverio.tg.app.repo.asset.dto.AssetSignInUploadDto
import cz.velverio.tg.app.repo.asset.entity.AssetSignOut
import cz.velverio.tg.app.repo.queue.payload.AssetSignInRequestPayload
import cz.velverio.tg.app.utils.FirebaseCrashlyticsUtils
import java.util.Date

suspend fun Enqueuer.closeAssetSignOut(
    principal: Principal,
    assetSignOut: AssetSignOut,
    timestamp: Date,
    note: String
) {
    val queueName = "closeAssetSignOut(principal=$principal, assetSignOut=$assetSignOut, " +
        "timestamp=$timestamp, note=$note)"
    FirebaseCrashlyticsUtils.logLastQueueInsert(queueName)

    val personServerId = assetSignOut.personServerId
    // Only null or a positive value passes. For example, 0 or -3 throws IllegalArgumentException
    // before anything is enqueued, although the description has already been logged.
    require(personServerId == null || personServerId > 0) {
        "Invalid personServerId=$personServerId for assetSignOut=$assetSignOut"
    }

    // The upload type follows personServerId: null gives "explicit" and 42 gives "person".
    // releaseOccurred is the timestamp in epoch milliseconds, and a blank note such as "  " is
    // sent as null.
    queueBuffer
        .enqueue(
            requestClassName = AssetSignInRequestPayload::class.java.canonicalName!!,
            requestPayload = {
                val signOutId = assetSignOut.id

                val reportId = queueObjectLinkDao
                    .getByLocalIdOrInsert("AssetSignOut", signOutId) {
                        // The link is keyed by id as the local id. If none exists, it is
                        // inserted with serverId; requireNotNull throws when no
                        // AssetSignOut row matches.
                        requireNotNull(assetSignOutDao.getById(signOutId)).serverId
                    }

                AssetSignInRequestPayload(
                    principal = principal.toQueuePrincipal(),
                    assetServerId = assetSignOut.assetServerId,
                    assetSignOutObjectLinkId = reportId,
                    assetSignIn = AssetSignInUploadDto(
                        type = if (personServerId == null) {
                            "explicit"
                        } else {
                            "person"
                        },
                        releaseOccurred = timestamp.time,
                        note = note.ifBlank { null }
                    )
                )
            }
        )
        .commit()
}
