/*
 * Declares Room access to the unipetrol_rejected_request table: insert, count, row or full
 * deletes, a Flow of all rows oldest first, and a trim. The trim selects ids newest first with
 * LIMIT equal to the row count and OFFSET MAX_STORED_REQUESTS, since SQLite needs a LIMIT before
 * an OFFSET. With 11 rows it deletes the 3 oldest; with 8 or fewer it deletes none.
 */
package cz.velverio.tg.app.repo.unipetrol.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import cz.velverio.tg.app.repo.unipetrol.UnipetrolManager
import cz.velverio.tg.app.repo.unipetrol.entity.UnipetrolRejectedRequest
import kotlinx.coroutines.flow.Flow

@Dao
interface UnipetrolRejectedRequestDao {

    @Insert
    suspend fun insert(request: UnipetrolRejectedRequest)

    @Query("SELECT * FROM unipetrol_rejected_request ORDER BY timestamp ASC")
    fun getAll(): Flow<List<UnipetrolRejectedRequest>>

    @Query("SELECT COUNT(*) FROM unipetrol_rejected_request")
    suspend fun count(): Int

    // Keeps only the newest MAX_STORED_REQUESTS entries
    @Query("DELETE FROM unipetrol_rejected_request WHERE id IN (SELECT id FROM unipetrol_rejected_request ORDER BY timestamp DESC limit (SELECT count(*) FROM unipetrol_rejected_request) OFFSET ${UnipetrolManager.MAX_STORED_REQUESTS})")
    suspend fun deleteOld()

    /**
     * Room matches by primary key, so the row must carry its generated id, as rows read from
     * getAll do.
     */
    @Delete
    suspend fun delete(request: UnipetrolRejectedRequest)

    @Query("DELETE FROM unipetrol_rejected_request")
    suspend fun deleteAll()

    companion object {
        private val TAG = UnipetrolRejectedRequestDao::class.java.simpleName
    }
}
