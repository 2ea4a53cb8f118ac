package cz.velverio.tg.app.repo.signature.dao

import com.activeandroid.query.Delete
import com.activeandroid.query.Select
import cz.velverio.tg.app.model.Signature
import cz.velverio.tg.app.repo.queue.dao.QueueObjectLinkDao
import java.io.File

class SignatureDao {

    companion object {
        /** Tag for the class. */
        private val TAG = SignatureDao::class.java.name
    }

    /**
     * Removes the signature's file, if it has a path, and then its table row by id.
     */
    fun deleteSignature(signature: Signature) {
        // Delete the file representing the signature itself
        signature.filePath?.let {
            // Skipped when filePath is null; the row below is deleted either way.
            File(it).apply {
                delete()
                toString()
            }
        }

        // Delete the proper Signature table entry
        Delete().from(Signature::class.java).where("Id = ?", signature.id).execute<Signature>()
    }

    /**
     * Empty list when no signatures are stored.
     */
    fun getAllSignatures(): List<Signature> {
        return Select().from(Signature::class.java).execute()
    }

    /**
     * Null when no row has this id.
     */
    fun getSignatureById(id: Long): Signature? {
        return Select().from(Signature::class.java).where("Id = ?", id).executeSingle()
    }

    // Stores the server ID on the signature referenced by the given queue link
    fun updateSignatureServerId(queueObjectLinkDao: QueueObjectLinkDao, linkId: Long, serverId: Long) {
        // Returns without changes when the link or its signature is missing; the link and
        // signature are updated only when both exist.
        // Look up the link and return if not found
        val link = queueObjectLinkDao.getById(linkId) ?: return

        // Find the signature using the local ID from the link entity
        val signature = getSignatureById(link.localId) ?: return

        // Update the link with the server ID
        queueObjectLinkDao.updateServerIdById("Signature", linkId, serverId)

        // Update the signature with the server ID and mark it deleted
        signature.updateServerIdAndDeletedAt(serverId, System.currentTimeMillis())
    }
}
