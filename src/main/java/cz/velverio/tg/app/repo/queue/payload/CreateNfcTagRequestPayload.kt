/*
 * Creates an NFC tag on the server as a queued job. An API service is bound to the principal, the
 * tag is posted synchronously under the queue item's request id, and the status code is wrapped in
 * a response. A 409 duplicate answer is logged and given its own expected code.
 */
package cz.velverio.tg.app.repo.queue.payload

import android.util.Log
import com.google.gson.annotations.Expose
import cz.velverio.queue.Resolver
import cz.velverio.queue.repo.BaseResponsePayload
import cz.velverio.queue.repo.queue.QueueItem
import cz.velverio.tg.app.QueueResolver
import cz.velverio.tg.app.repo.nfc.dto.CreateNfcTagDto
import cz.velverio.tg.app.repo.nfc.remote.NfcTagApiService
import cz.velverio.tg.app.repo.queue.QueueRequestPayload
import cz.velverio.tg.app.repo.queue.QueueResponsePayload

data class CreateNfcTagRequestPayload(
    @field:Expose private val principal: PrincipalPayload,
    @field:Expose private val nfcTag: CreateNfcTagDto
): QueueRequestPayload() {

    companion object {
        private val TAG: String = CreateNfcTagRequestPayload::class.java.name
    }

    override fun upload(queueItem: QueueItem, resolver: Resolver): BaseResponsePayload {
        resolver as QueueResolver

        // obtain the service
        val service = resolver.createService(
            NfcTagApiService::class.java,
            principal
        )

        // call API operation to POST the data and receive server's response
        val response = service.create(queueItem.requestId, nfcTag).execute()

        // Setting 409 as expected makes a duplicate's code equal its expected code, as 201 does
        // for a normal create; every other code is compared with 201.
        return if (response.code() == 409) {
            Log.w(TAG, "Remote server rejected create NFC tag with duplicate response! nfcTag=$nfcTag")
            QueueResponsePayload(response.code(), 409)
        } else {
            QueueResponsePayload(response.code(), 201)
        }
    }
}
