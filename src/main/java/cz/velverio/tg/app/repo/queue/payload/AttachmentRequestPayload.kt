/*
 * Uploads a locally stored attachment to the server as a queued job, in two phases spread over
 * repeated runs of the same queue item. While the object link has no server id, upload sends
 * whole-file metadata and asks for a retry. Once a server id is stored, each run reads one chunk
 * at offset and returns a copy with a larger offset. The resolver, cast to QueueResolver, supplies
 * the link lookup, file access, chunk size and network calls.
 */
package cz.velverio.tg.app.repo.queue.payload

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import cz.velverio.queue.Resolver
import cz.velverio.queue.repo.BaseResponsePayload
import cz.velverio.queue.repo.RetryResponsePayload
import cz.velverio.queue.repo.SkipResponsePayload
import cz.velverio.queue.repo.queue.QueueItem
import cz.velverio.tg.app.QueueResolver
import cz.velverio.tg.app.repo.attachments.dto.AttachmentDto
import cz.velverio.tg.app.repo.attachments.entity.Attachment
import cz.velverio.tg.app.repo.queue.QueueRequestPayload
import cz.velverio.tg.app.repo.queue.locationServerId
import cz.velverio.tg.app.repo.queue.tag.LocationInterface
import cz.velverio.tg.app.utils.getFileSha256
import java.io.FileInputStream
import java.io.IOException
import java.nio.channels.ClosedChannelException
import java.security.NoSuchAlgorithmException

/**
 * Offset is the byte position of the next chunk and starts at zero; progress is kept by returning
 * copies with a new offset, never by changing this instance.
 */
data class AttachmentRequestPayload(
    @field:Expose private val principal: PrincipalPayload,
    @field:Expose private val attachmentObjectLinkId: Long,
    @field:Expose private val offset: Long = 0L,
    @field:Expose private val hidden: Boolean? = null,
    @field:Expose private val type: Attachment.Type,
    @field:Expose private val filePath: String,
    @field:Expose private val fileName: String,
    @field:Expose private val deletable: Boolean,
    @field:Expose @SerializedName("patrolInstanceId") private val patrolInstanceServerId: Long?,
    @field:Expose private var location: LocationPayload? = null
) : QueueRequestPayload(), LocationInterface {

    companion object {
        val TAG: String = AttachmentRequestPayload::class.java.simpleName
    }

    override fun clean(resolver: Resolver) {
        resolver as QueueResolver

        // With no link there is nothing to remove, so clean ends quietly; otherwise the link goes
        // first, then its attachment, honouring the deletable flag.
        val link = resolver.findQueueObjectLink(attachmentObjectLinkId)
            ?: return

        // remove queue object link
        resolver.deleteQueueObjectLink(attachmentObjectLinkId)
        // remove attachment
        resolver.deleteOrphanAttachment(link.id, deletable)
    }

    override fun location(location: LocationPayload) {
        this.location = location
    }

    @Throws(IOException::class, NoSuchAlgorithmException::class)
    override fun upload(queueItem: QueueItem, resolver: Resolver): BaseResponsePayload {
        resolver as QueueResolver

        // obtain the queue object link corresponding to the attachment
        val link = resolver.findQueueObjectLink(attachmentObjectLinkId)
        // A missing link yields a retry, so the item stays queued, whereas a missing file below
        // skips it.
        if (link == null) {
            resolver.logError(TAG, "no object link attachment")
            return RetryResponsePayload(null, 0, 0, this)
        }

        // obtain the attachment file
        val file = resolver.getExistingFile(filePath)
        if (file == null) {
            resolver.logError(TAG, "no object link attachment")
            return SkipResponsePayload()
        }

        // send metadata if this is a first sending of attachment
        if (link.serverId == null) {
            // No server id yet means the metadata was never accepted; size and hash describe the
            // whole file, not a chunk.
            val attachmentDto = AttachmentDto()
            attachmentDto.hidden = hidden
            attachmentDto.fileName = fileName
            attachmentDto.finalSize = file.length()
            attachmentDto.sha256sum = file.getFileSha256()
            // Only a positive patrol instance id is sent; null or zero leaves the DTO field unset.
            patrolInstanceServerId
                ?.takeIf { it > 0L }
                ?.let { attachmentDto.patrolInstanceId = it }
            location?.let {
                attachmentDto.latitude = it.latitude
                attachmentDto.longitude = it.longitude
                attachmentDto.accuracy = it.accuracy
            }

            val response = resolver.uploadAttachment(principal, queueItem.requestId, attachmentDto)
            // The server id comes from the response and is stored only when positive; otherwise
            // the next run repeats this metadata call instead of chunking.
            val attachmentServerId = response.locationServerId()
            if (attachmentServerId != null && attachmentServerId > 0L)
                resolver.updateAttachmentLink(attachmentObjectLinkId, attachmentServerId)
            return RetryResponsePayload(null, response.code(), 201, this)
        } else {
            // check if offset is even within file range
            var len = resolver.getChunkSize()
            val fileLen = file.length()
            // Trims the last chunk to the bytes left: a 1000-byte file, chunk size 400 and offset
            // 800 give len 200.
            if (offset + len > fileLen) {
                len = (fileLen - offset).toInt()
            }

            // Offset at or past the end, e.g. 1000 of 1000 bytes, gives len 0; the local
            // attachment is removed and the job ends with the server id.
            if (len <= 0) {
                // chunk would lie beyond file bounds -> nothing left to send
                resolver.deleteOrphanAttachment(link.id)
                return AttachmentResponsePayload(0, 0, link.serverId)
            }

            // read bytes of chunk from file
            val buffer = ByteArray(len)
            // use is inline, so the returns in the catch leave upload directly while the stream
            // still gets closed; a negative offset makes position throw IllegalArgumentException.
            val read = FileInputStream(file).use { ins ->
                try {
                    // seek to position offset to index offset and read an
                    // amount of data into the attachment buffer representing
                    // a chunk
                    ins.channel.position(offset)
                    // One read may fill less than the buffer, so its count, not len, sizes the
                    // chunk sent.
                    ins.read(buffer)
                } catch (exc: Exception) {
                    when (exc) {
                        is IOException,
                        is ClosedChannelException,
                        is IllegalArgumentException -> {
                            resolver.logError(TAG, exc.toString())
                            return RetryResponsePayload(null, 0, 0, this, false)
                        }
                        else -> throw exc
                    }
                }
            }

            // -1 means no bytes at this offset; the payload is retried as it is.
            if (read == -1) {
                resolver.logError(
                    TAG,
                    "Unexpected EOF while reading attachment at offset=$offset with len=$len; resetting upload offset."
                )
                return RetryResponsePayload(null, 0, 0, this, false)
            }

            // send only the bytes actually read
            val chunk = if (read < len) buffer.copyOfRange(0, read) else buffer

            // upload chunk
            val formattedType = Attachment.Type.mime(type)
            val response = resolver.uploadAttachmentChunk(
                principal,
                queueItem.requestId,
                link.serverId,
                offset,
                chunk,
                formattedType,
                file
            )

            // act on server response
            when (response.code()) {
                // The next run continues from offset plus the bytes sent: 800 plus a 200-byte
                // chunk gives 1000, which then ends the upload through the len check.
                204 -> {
                    // mark payload offset
                    return RetryResponsePayload(null, 0, 0, this.copy(offset = offset + chunk.size), false)
                }
                400 -> {
                    // A 400 with an error body restarts from byte zero; without one, like any
                    // other code, the job ends with the actual code against an expected 204.
                    if (response.errorBody() != null) {
                        // reset payload offset
                        return RetryResponsePayload(null, 0, 0, this.copy(offset = 0L))
                    }
                    return AttachmentResponsePayload(response.code(), 204, link.serverId)
                }
                else -> {
                    // server responded with some unknown status
                    return AttachmentResponsePayload(response.code(), 204, link.serverId)
                }
            }
        }
    }
}
