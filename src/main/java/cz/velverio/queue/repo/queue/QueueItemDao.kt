package cz.velverio.queue.repo.queue

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface QueueItemDao {
    @Query("SELECT * FROM QueueItem WHERE id = :id LIMIT 1")
    fun findWithWaitingTags(id: Long): QueueItemWithWaitingTags

    @Query("SELECT * FROM QueueItem WHERE request_id = :requestId")
    fun findByRequestId(requestId: String): List<QueueItem>

    /**
     * Complement of observeWaiting: every row matches exactly one of the two. An item is ready
     * while it waits for no reference and has no response yet.
     */
    @Query("SELECT * FROM QueueItem WHERE waiting_for_icon_id IS NULL AND response_json IS NULL")
    fun observeReady(): Flow<List<QueueItem>>

    @Query("SELECT * FROM QueueItem WHERE waiting_for_icon_id IS NOT NULL OR response_json IS NOT NULL")
    fun observeWaiting(): Flow<List<QueueItem>>

    @Query("SELECT * FROM QueueItem")
    fun observeAll(): Flow<List<QueueItem>>

    @Query("SELECT COUNT(*) FROM QueueItem")
    fun getCount(): Int

    @Query("UPDATE QueueItem SET created_at = :time WHERE request_id = :requestId")
    fun updateCreatedAt(requestId: String, time: Long)

    @Update
    fun update(queueItem: QueueItem)

    @Insert
    fun insert(queueItem: QueueItem): Long

    /**
     * The whole list runs in one transaction: if any insert fails, e.g. on a duplicate request_id,
     * no item or tag of the batch is kept.
     */
    @Transaction
    fun insertWithWaitingTags(waitingTagDao: WaitingTagDao, queueItems: List<QueueItem>) {
        queueItems.forEach {
            // Fill the request json from its provider
            it.requestJsonProvider?.let { json ->
                it.requestJson = json()
            }
            // The new row id is passed only to the tags; the item's own id field stays 0.
            val queueItemId = insert(it)
            it.waitingTags?.forEach { waitingTag ->
                waitingTag.queueItemId = queueItemId
                waitingTagDao.insert(waitingTag)
            }
        }
    }

    /**
     * Setting response_json moves the row from observeReady to observeWaiting.
     */
    @Query("UPDATE QueueItem SET response_class_name = :responseClassName, response_json = :responseJson WHERE id = :id")
    fun updateResponse(id: Long, responseClassName: String, responseJson: String)

    @Query("DELETE FROM QueueItem WHERE request_id = :requestId")
    fun deleteByRequestId(requestId: String)

    @Query("DELETE FROM QueueItem WHERE priority = :priority")
    fun deleteByPriority(priority: Int)
}
