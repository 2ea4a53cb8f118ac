/*
 * Result of an attachment upload, holding the received and expected status codes, passed to
 * DefaultResponsePayload, and the attachment's server id.
 */
package cz.velverio.tg.app.repo.queue.payload

import com.google.gson.annotations.Expose
import cz.velverio.queue.repo.DefaultResponsePayload

data class AttachmentResponsePayload(
    @field:Expose private val code: Int,
    @field:Expose private val expectedCode: Int,
    @field:Expose var serverId: Long? = null): DefaultResponsePayload(code, expectedCode)
