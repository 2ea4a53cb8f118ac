package cz.velverio.tg.app.repo.queue.payload

import com.google.gson.annotations.Expose
import cz.velverio.queue.repo.DefaultResponsePayload

/**
 * Response from a server instance for a signature upload request.
 */
data class SignatureResponsePayload(@Expose var serverId: Long) :
    DefaultResponsePayload(EXPECTED_CODE, EXPECTED_CODE) {
    companion object {
        /**
         * 201 Created. upload treats only this status as a successful signature upload.
         */
        const val EXPECTED_CODE = 201
    }
}
