/*
 * Room DAO for queue_object_link rows, which map an object name plus a local id to a server id.
 * Rows are found by local or row id, listed per name in id order, and inserted. The update queries
 * give a row its server id later.
 */
package cz.velverio.tg.app.repo.queue.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import cz.velverio.tg.app.repo.queue.entity.QueueObjectLink

@Dao
interface QueueObjectLinkDao {
    @Query("select * from queue_object_link where name=:name and local_id=:localId")
    fun getByLocalId(name: String, localId: Long): QueueObjectLink?

    @Query("select * from queue_object_link where name=:name order by id asc")
    fun getAllByName(name: String): List<QueueObjectLink>

    @Query("select * from queue_object_link where id=:id")
    fun getById(id: Long): QueueObjectLink?

    @Insert
    fun insert(entity: QueueObjectLink): Long

    @Query("delete from queue_object_link where id=:id")
    fun deleteById(id: Long)

    @Query("delete from queue_object_link")
    fun deleteAll()

    @Query("update queue_object_link set server_id=:serverId where name=:name and local_id=:localId")
    fun updateServerIdByLocalId(name: String, localId: Long, serverId: Long)

    @Query("update queue_object_link set server_id=:serverId where name=:name and id=:id")
    fun updateServerIdById(name: String, id: Long, serverId: Long)

    fun insert(name: String, localId: Long, tag: String): Long {
        return insert(QueueObjectLink(name = name, localId = localId, tag = tag))
    }

    /**
     * Returns the existing row id for name and localId. Otherwise it inserts a row with the
     * current server id and returns the new row id.
     */
    fun getByLocalIdOrInsert(name: String, localId: Long, getCurrentServerId: () -> Long?): Long {
        val objectLink = getByLocalId(name, localId)
        val id = objectLink?.id
        // Evaluated even when a row exists, so that it can be checked against the stored server
        // id.
        val serverId = getCurrentServerId()

        return if (id != null) {
            // Null and 0 both count as unknown, so only two known ids that differ throw, for
            // example stored 5 against current 7.
            if (objectLink.serverId != null && objectLink.serverId != 0L &&
                serverId != null && serverId != 0L &&
                objectLink.serverId != serverId
            ) {
                throw IllegalArgumentException("ServerId mismatch! name=$name objectLink=$objectLink serverId=$serverId")
            }

            id
        } else {
            insert(QueueObjectLink(name = name, localId = localId, serverId = serverId))
        }
    }
}
