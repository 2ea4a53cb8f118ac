/*
 * Uploads one locally stored signature file to the server as a queued request and stores the
 * server id it gets back. upload resolves the queue object link, loads the signature by the link's
 * local id, reads the file and posts its bytes through SignatureApiService under the queue item's
 * request id. A missing link, signature or file path, or an unreadable file, ends the attempt with
 * a RetryResponsePayload before anything is sent.
 */
package cz.velverio.tg.app.repo.queue.payload

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.ktx.KeyValueBuilder
import com.google.firebase.crashlytics.ktx.setCustomKeys
import com.google.gson.annotations.Expose
import cz.velverio.queue.Resolver
import cz.velverio.queue.repo.BaseResponsePayload
import cz.velverio.queue.repo.RetryResponsePayload
import cz.velverio.queue.repo.queue.QueueItem
import cz.velverio.tg.app.QueueResolver
import cz.velverio.tg.app.repo.queue.QueueRequestPayload
import cz.velverio.tg.app.repo.queue.entity.QueueObjectLink
import cz.velverio.tg.app.repo.queue.locationServerId
import cz.velverio.tg.app.service.SignatureApiService
import java.io.File
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

/**
 * Request payload to upload signatures to server instance.
 */
data class SignatureRequestPayload(
        @Expose private val principal: PrincipalPayload,
        @Expose private val signatureObjectLinkId: Long      // QueueObjectLink.id
): QueueRequestPayload() {
    companion object {
        private val TAG: String = SignatureRequestPayload::class.java.name
    }

    /**
     * Upload the signature to server instance.
     */
    @Throws(IOException::class)
    override fun upload(queueItem: QueueItem, resolver: Resolver): BaseResponsePayload {
        // Unchecked cast: any Resolver that is not a QueueResolver throws ClassCastException here.
        val queueResolver = resolver as QueueResolver
        val signatureObjectLink = queueResolver.findQueueObjectLink(signatureObjectLinkId)
        if (signatureObjectLink == null) {
            Log.e(TAG, "no object link signature")
            recordException("no object link signature")
            // Nothing is sent; the retry result carries this payload with both codes zero.
            return RetryResponsePayload(null, 0, 0, this)
        }
        val signatureId = signatureObjectLink.localId
        val signature = queueResolver.getSignature(signatureId)
        if (signature == null) {
            Log.e(TAG, "no signature: local id = " + signatureId)
            recordException("no signature", signatureObjectLink)
            return RetryResponsePayload(null, 0, 0, this)
        }
        // A link without a server id throws IllegalArgumentException instead of returning a retry
        // result.
        require (signatureObjectLink.serverId != null) { "attempting to upload signature with serverId=${signatureObjectLink.serverId}" }

        if (signature.filePath == null) {
            Log.e(TAG, "signature file path undefined: local id = " + signatureId)
            recordException("signature file path undefined", signatureObjectLink) { builder ->
                builder.key("signatureFileName", signature.fileName.toString())
            }
            return RetryResponsePayload(null, 0, 0, this)
        }
        val file = File(signature.filePath)

        // An unreadable file is only logged as a warning, with no Crashlytics report, and yields
        // the same zero-code retry.
        val data: ByteArray = if (file.canRead()) {
            file.readBytes()
        } else {
            Log.w(TAG, "Can't read the file $file")
            return RetryResponsePayload(null, 0, 0, this)
        }

        val fileType = "application/octet-stream".toMediaTypeOrNull()
        val body: RequestBody = RequestBody.create(fileType, data)

        val service = queueResolver.createService(SignatureApiService::class.java, principal)
        // execute() runs the call synchronously; an IOException from it propagates out of upload.
        val response = service.create(queueItem.requestId, body).execute()
        val responseCode = response.code()
        val expectedResponseCode = SignatureResponsePayload.EXPECTED_CODE

        // Success needs exactly 201 plus a server id from locationServerId, which is stored on the
        // link before SignatureResponsePayload is returned.
        return if (responseCode == expectedResponseCode) {
            val serverId = response.locationServerId()
            if (serverId != null) {
                queueResolver.updateSignatureServerId(signatureObjectLinkId, serverId)
                SignatureResponsePayload(serverId)
            } else {
                Log.e(TAG, "failed to obtain location from server's response")
                // A 201 without a usable location retries with -1 as the expected code.
                RetryResponsePayload(null, responseCode, -1, this)
            }
        } else {
            // Any other status, e.g. 500, retries with 500 and 201 as the actual and expected
            // codes.
            RetryResponsePayload(null, responseCode, expectedResponseCode, this)
        }
    }

    /**
     * Custom keys from the optional builder are set before the Throwable is recorded, so they
     * accompany that report.
     */
    private fun recordException(message: String, function: ((KeyValueBuilder) -> Unit)? = null) {
        FirebaseCrashlytics.getInstance().apply {
            function?.let { setCustomKeys(it) }
            recordException(Throwable(message))
        }
    }

    /**
     * Adds the link's id, local id and server id (a null id is written as "null"), then any extra
     * keys, and delegates to the single-message overload.
     */
    private fun recordException(message: String, link: QueueObjectLink, function: ((KeyValueBuilder) -> Unit)? = null) {
        recordException(message) { builder ->
            builder.key("signatureObjectLinkId", link.id)
            builder.key("signatureLocalId", link.localId)
            builder.key("signatureServerId", link.serverId.toString())
            function?.invoke(builder)
        }
    }
}
