package cz.velverio.queue.repo

import cz.velverio.queue.Resolver
import cz.velverio.queue.repo.queue.QueueItem
import java.io.IOException
import java.security.NoSuchAlgorithmException
import kotlin.jvm.Throws

/**
 * Implementations send one queue item and return a response payload. clean() does nothing by
 * default, and updatePayload() returns false by default.
 */
abstract class BaseRequestPayload {

    /**
     * Method sending [QueueItem] to server.
     */
    @Throws(IOException::class, NoSuchAlgorithmException::class)
    abstract fun upload(qItem: QueueItem, resolver: Resolver): BaseResponsePayload

    /**
     * Method to clean up temporary data created for upload.
     */
    open fun clean(resolver: Resolver) {}

    /**
     * Method to update payload after upload if needed.
     */
    open fun updatePayload(response: BaseResponsePayload) = false

}
