package cz.velverio.tg.app.repo.keyval.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cz.velverio.tg.app.repo.keyval.entity.KeyValue

/**
 * Data Access Object to provide access to [KeyValue] table
 */
@Dao
interface KeyValueDao {
    /**
     * Delete all objects matching specified tag name
     *
     * @param tag tag name to search for
     */
    @Query("DELETE FROM key_value WHERE tag = :tag")
    suspend fun deleteAllByTag(tag: String)

    /**
     * Delete runs before insert so the tag holds exactly list afterwards. Rows in list carrying
     * another tag are added without clearing that tag.
     */
    suspend fun replace(tag: String, list: List<KeyValue>) { // INFO Maybe handle transaction
        deleteAllByTag(tag)
        insertAll(list)
    }

    /**
     * Insert all objects specified in the list
     *
     * @param list list of objects to insert
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertAll(list: List<KeyValue>)

    /**
     * Unlike insertAll, a row with the same (tag, key) is overwritten here.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(keyValue: KeyValue)

    /**
     * Get all objects matching specified tag name
     *
     * @param tag tag name to search for
     * @return list of all objects matching tag name
     */
    @Query("SELECT * FROM key_value WHERE tag = :tag")
    suspend fun getAllByTag(tag: String): List<KeyValue>
}
