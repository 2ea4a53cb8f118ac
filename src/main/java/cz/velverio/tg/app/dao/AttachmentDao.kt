/*
 * Gives access to Attachment rows stored through ActiveAndroid, mixing synchronous queries with
 * RxJava wrappers. Reads other than getAll leave out rows that have a DeletedAt value.
 * observeNotDeleted goes through ObservableDao.queryFlowable, and getByIdAsync runs its query on
 * the io scheduler. updateServerId uses QueueObjectLinkDao to map a queue link id to the local
 * attachment row before writing the server id.
 */
package cz.velverio.tg.app.dao

import android.util.Log
import com.activeandroid.query.Delete
import com.activeandroid.query.Select
import com.activeandroid.query.Update
import cz.velverio.tg.app.repo.attachments.entity.Attachment
import cz.velverio.tg.app.repo.queue.dao.QueueObjectLinkDao
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File

class AttachmentDao(private val queueObjectLinkDao: QueueObjectLinkDao)
    : ObservableDao<Attachment>() {
    companion object {
        private fun queryNotDeleted(): List<Attachment> {
            return Select().from(Attachment::class.java).where("DeletedAt is null").execute()
        }
    }

    /**
     * The row is deleted in every case; only removing the backing file depends on the attachment
     * being deletable and having a filePath.
     */
    fun deleteAttachment(attachment: Attachment) {
        // Only deletable attachments have their backing file removed
        attachment.takeIf { it.deletable }?.filePath?.let { path ->
            File(path).let {
                it.delete()
                Log.d(TAG, "Deleted file: $it")
            }
        }
        Delete().from(Attachment::class.java).where("Id = ?", attachment.id).execute<Attachment>()
    }

    fun getAll(): List<Attachment> {
        return Select().from(Attachment::class.java).execute()
    }

    /**
     * Id is ActiveAndroid's row key, so the list holds at most one item, and a soft-deleted row
     * gives an empty list.
     */
    fun findListById(id: Long): List<Attachment> {
        return Select()
            .from(Attachment::class.java)
            .where("Id = ?", id)
            .and("DeletedAt is null")
            .execute()
    }

    fun observeNotDeleted(): Flowable<List<Attachment>> {
        return queryFlowable { queryNotDeleted() }
    }

    fun getByIdAsync(id: Long): Single<List<Attachment>> {
        return Single.fromCallable { findListById(id) }
            .subscribeOn(Schedulers.io())
    }

    /**
     * The order matters: the link's server id is written first, then the link is read back to
     * learn the local Attachment id, and a missing link throws IllegalStateException. The method
     * returns the reloaded row, or null when no Attachment has that local id.
     */
    fun updateServerId(linkId: Long, serverId: Long): Attachment? {
        Log.d(TAG, "updateServerId($linkId, $serverId")
        queueObjectLinkDao.updateServerIdById("Attachment", linkId, serverId)
        val link = queueObjectLinkDao.getById(linkId)
            ?: throw IllegalStateException("can't get local id for object link $linkId")
        Update(Attachment::class.java).set("ServerId = ?", serverId).where("Id = ?", link.localId).execute<Attachment>()
        return Select().from(Attachment::class.java).where("Id = ?", link.localId).executeSingle()
    }
}
