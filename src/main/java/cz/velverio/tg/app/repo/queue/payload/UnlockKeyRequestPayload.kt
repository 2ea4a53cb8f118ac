/*
 * Fetches the device's unlock key from the backend through the queue and keeps it in the
 * resolver's preferences.
 */
package cz.velverio.tg.app.repo.queue.payload

import com.google.gson.annotations.Expose
import cz.velverio.queue.Resolver
import cz.velverio.queue.repo.BaseResponsePayload
import cz.velverio.queue.repo.queue.QueueItem
import cz.velverio.tg.app.QueueResolver
import cz.velverio.tg.app.repo.queue.QueueRequestPayload
import cz.velverio.tg.app.repo.queue.QueueResponsePayload
import cz.velverio.tg.app.service.MobileDeviceApiService
import java.net.HttpURLConnection

data class UnlockKeyRequestPayload(
    @Expose
    private val principal: PrincipalPayload,
) : QueueRequestPayload() {
    override fun upload(queueItem: QueueItem, resolver: Resolver): BaseResponsePayload {
        // Throws ClassCastException if the resolver is not a QueueResolver; otherwise resolver is
        // smart-cast to QueueResolver for the lines below.
        resolver as QueueResolver
        val response = resolver.createService(
            MobileDeviceApiService::class.java,
            principal
        ).getUnlockKey(principal.mobileDeviceServerId).execute()
        if (response.code() == 200) {
            val responseBody = response.body()
            // A missing body becomes an empty array, and an empty key is never stored. A non-200
            // or empty reply therefore leaves any earlier key in place.
            val unlockKeyBytes = responseBody?.bytes() ?: ByteArray(0)
            if (unlockKeyBytes.isNotEmpty()) {
                resolver.getPreferences().unlockKeyBytes = unlockKeyBytes
            }
        }
        return QueueResponsePayload(response.code(), HttpURLConnection.HTTP_OK)
    }
}
