/*
 * Queued request that signs an asset out to the server and keeps the id the server assigns. Upload
 * copies the signature link's server id into the DTO and posts the sign-out. On 201 it stores the
 * id taken from the response on the sign-out object link, where a later sign-in reads it. Clean
 * deletes only the signature link.
 */
package cz.velverio.tg.app.repo.queue.payload

import android.util.Log

import com.google.gson.annotations.Expose

import cz.velverio.queue.Resolver
import cz.velverio.queue.repo.BaseResponsePayload
import cz.velverio.queue.repo.RetryResponsePayload
import cz.velverio.queue.repo.queue.QueueItem
import cz.velverio.tg.app.QueueResolver
import cz.velverio.tg.app.repo.asset.dto.AssetSignOutUploadDto
import cz.velverio.tg.app.repo.asset.remote.AssetApi
import cz.velverio.tg.app.repo.queue.QueueRequestPayload
import cz.velverio.tg.app.repo.queue.QueueResponsePayload
import cz.velverio.tg.app.repo.queue.locationServerId

data class AssetSignOutRequestPayload(
        @Expose
        private val principal: PrincipalPayload,
        @Expose
        private val assetServerId: Long,
        @Expose
        private val assetSignOutObjectLinkId: Long,
        @Expose
        private val signatureObjectLinkId: Long?,
        @Expose
        private val assetSignOut: AssetSignOutUploadDto
) : QueueRequestPayload() {
    companion object {
        private val TAG = AssetSignOutRequestPayload::class.java.name
    }

    override fun clean(resolver: Resolver) {
        resolver as QueueResolver

        resolver.deleteQueueObjectLink(signatureObjectLinkId)
    }

    override fun upload(queueItem: QueueItem, resolver: Resolver): BaseResponsePayload {
        resolver as QueueResolver

        val signatureObjectLink = resolver.findQueueObjectLink(signatureObjectLinkId)

        // When no link is found, or the link has no server id yet, signatureServerId becomes null.
        // This writes into the payload's own DTO.
        assetSignOut.signatureServerId = signatureObjectLink?.serverId

        val assetApi = resolver.createService(AssetApi::class.java, principal) as AssetApi
        val response = assetApi.signOut(queueItem.requestId, assetServerId, assetSignOut).execute()
        val code = response.code()
        // Only a 201 carries the new id. Any other code skips this block and is checked against
        // 201 by QueueResponsePayload.
        if (code == 201) {
            val serverLocationApiUrl = response.locationServerId()
            if (serverLocationApiUrl == null) {
                Log.e(TAG, "[assets] failed to obtain location from server's response")
                // A 201 without a readable id is retried with this same payload instead of being
                // accepted, because the sign-in depends on that id.
                return RetryResponsePayload(null, code, -1, this)
            } else {
                resolver.updateAssetSignOutServerId(assetSignOutObjectLinkId, serverLocationApiUrl)
            }
        }

        return QueueResponsePayload(code = code, expectedCode = 201)
    }
}
