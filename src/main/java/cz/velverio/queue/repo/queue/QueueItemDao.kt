package cz.velverio.queue.repo.queue

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface QueueItemDao {
    @Insert
    fun insert(queueItem: QueueItem): Long

    /**
     * The whole list runs in one transaction: if any insert fails, no item or tag of the batch is
     * kept.
     */
    @Transaction
    fun insertWithWaitingTags(wtDao: WaitingTagDao, queueItems: List<QueueItemWithWaitingTags>) {
        queueItems.forEach {
            // Fill the request json from its provider
            it.queueItem.requestJsonProvider?.let { json ->
                it.queueItem.requestJson = json()
            }
            // The new row id is passed only to the tags; the item's own id field stays 0.
            val queueItemId = insert(it.queueItem)
            it.waitingTags.forEach { waitingTag ->
                waitingTag.queueItemId = queueItemId
                wtDao.insert(waitingTag)
            }
        }
    }

    @Delete
    fun delete(item: QueueItem)

    @Query("UPDATE queue_item SET request_json = :json WHERE id = :id")
    fun updateRequestJson(json: String, id: Long)

    /**
     * Setting response_json takes the row out of observeNext.
     */
    @Query("UPDATE queue_item SET response_json = :responseJson, response_string = :responseString WHERE id = :id")
    fun updateResponse(id: Long, responseString: String?, responseJson: String?)

    @Query("DELETE FROM queue_item WHERE waiting_for_reference_id = :waitingForReferenceId")
    fun deleteByWaitingForReferenceId(waitingForReferenceId: String)

    @Query("DELETE FROM queue_item WHERE id IN (SELECT id FROM queue_item ORDER BY priority DESC, created_at ASC, level ASC, id ASC LIMIT :number)")
    fun deleteOldest(number: Int)

    @Query("SELECT * FROM queue_item ORDER BY priority DESC, created_at ASC, level ASC, id ASC")
    fun observeAll(): Flow<List<QueueItem>>

    @Query("SELECT COUNT(*) FROM queue_item")
    fun getCount(): Int

    @Query("SELECT COUNT(*) FROM queue_item")
    fun observeCount(): Flow<Int?>

    @Transaction
    @Query("SELECT * FROM queue_item WHERE id = :queueItemId")
    fun getWithWaitingTags(queueItemId: Long): QueueItemWithWaitingTags?

    @Query("SELECT * FROM queue_item WHERE waiting_for_reference_id = :referenceId ORDER BY priority DESC, created_at ASC, level ASC, id ASC")
    fun getByWaitingForReferenceId(referenceId: String): List<QueueItem>

    /**
     * The pending item at the head of the queue with its tags; emits again when either table
     * changes, and null once no pending item is left.
     */
    @Transaction
    @Query("SELECT * FROM queue_item WHERE response_json IS NULL ORDER BY priority DESC, created_at ASC, level ASC, id ASC LIMIT 1")
    fun observeNext(): Flow<QueueItemWithWaitingTags?>
}
