/*
 * Queued request that returns an asset that was signed out earlier. The sign-out is reached
 * through a local object link whose server id is filled in only after the sign-out upload
 * succeeds, so this upload needs that one to finish first. If the link or its server id is
 * missing, or the server answers 409, upload skips the item instead of checking for 200. Clean
 * deletes the sign-out link.
 */
package cz.velverio.tg.app.repo.queue.payload

import com.google.gson.annotations.Expose

import cz.velverio.queue.Resolver
import cz.velverio.queue.repo.BaseResponsePayload
import cz.velverio.queue.repo.SkipResponsePayload
import cz.velverio.queue.repo.queue.QueueItem
import cz.velverio.tg.app.QueueResolver
import cz.velverio.tg.app.repo.asset.dto.AssetSignInUploadDto
import cz.velverio.tg.app.repo.asset.remote.AssetApi
import cz.velverio.tg.app.repo.queue.QueueRequestPayload
import cz.velverio.tg.app.repo.queue.QueueResponsePayload

data class AssetSignInRequestPayload(
        @Expose
        private val principal: PrincipalPayload,
        @Expose
        private val assetServerId: Long,
        @Expose
        private val assetSignOutObjectLinkId: Long,
        @Expose
        private val assetSignIn: AssetSignInUploadDto
) : QueueRequestPayload() {
    override fun clean(resolver: Resolver) {
        resolver as QueueResolver

        resolver.deleteQueueObjectLink(assetSignOutObjectLinkId)
    }

    override fun upload(queueItem: QueueItem, resolver: Resolver): BaseResponsePayload {
        resolver as QueueResolver

        val assetApi = resolver.createService(AssetApi::class.java, principal) as AssetApi

        // Each elvis return ends upload early with a skip whose message names the asset server id,
        // and no network call is made.
        val queueObjectLink = resolver.findQueueObjectLink(assetSignOutObjectLinkId)
                ?: return SkipResponsePayload("broken payload missing object link to asset sign-out for assetServerId=$assetServerId")
        val assetSignOutServerId = queueObjectLink.serverId
                ?: return SkipResponsePayload("broken payload missing asset sign-out server id for assetServerId=$assetServerId")

        val response = assetApi.signIn(queueItem.requestId, assetServerId, assetSignOutServerId, assetSignIn).execute()
        // A 409 means the sign-out changed on the server in the meantime, so the item is skipped
        // rather than compared with 200.
        return if (response.code() == 409) {
            SkipResponsePayload("asset sign-out updated in the meantime for assetSignOutServerId=$assetSignOutServerId")
        } else {
            QueueResponsePayload(code = response.code(), expectedCode = 200)
        }
    }
}
