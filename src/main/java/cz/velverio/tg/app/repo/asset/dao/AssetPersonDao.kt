/*
 * Keeps the links between assets and their responsible persons in step with a server-supplied
 * person id list, and offers plain Room queries over the link table, with flowAll streaming the
 * whole table. Sync only links persons that already exist locally, checking each through
 * PersonDao.
 */
package cz.velverio.tg.app.repo.asset.dao

import android.util.Log

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

import cz.velverio.tg.app.dao.PersonDao
import cz.velverio.tg.app.repo.asset.entity.AssetPerson

import kotlinx.coroutines.flow.Flow

@Dao
interface AssetPersonDao {
    /**
     * The persons map is a cache the caller can share across several assets: a server id maps to
     * true once a local person was found and to false once the lookup failed.
     */
    suspend fun sync(assetServerId: Long, personDao: PersonDao, persons: MutableMap<Long, Boolean>, serverIds: List<Long>) {
        // Clearing first means links the server no longer lists disappear, and ids with no local
        // person end up with no link at all.
        this.deleteAllByAssetServerId(assetServerId = assetServerId)

        Log.d(TAG, "Persons responsible of asset #$assetServerId (${serverIds.size}) : $serverIds")

        serverIds.forEach { serverId ->
            if (persons[serverId] == null) {
                // Only ids not yet cached hit PersonDao, e.g. id 7 with no local person stores
                // false, so later assets listing 7 just log a warning.
                persons[serverId] = personDao.suspendQueryByServerId(serverId = serverId) != null
            }
            if (persons[serverId] == true) {
                val assetPerson = AssetPerson(assetServerId = assetServerId, personServerId = serverId)
                Log.d(TAG, assetPerson.toString())
                this.insert(assetPerson = assetPerson)
            } else {
                Log.w(TAG, "can't find local person with server id $serverId")
            }
        }
    }

    @Insert
    fun insert(assetPerson: AssetPerson)

    @Delete
    fun delete(assetPerson: AssetPerson)

    @Query("DELETE FROM asset_person WHERE asset_server_id = :assetServerId")
    suspend fun deleteAllByAssetServerId(assetServerId: Long)

    @Query("DELETE FROM asset_person")
    suspend fun deleteAll()

    @Query("SELECT * FROM asset_person WHERE asset_server_id = :assetServerId")
    suspend fun getAllByAssetServerId(assetServerId: Long): List<AssetPerson>

    @Query("SELECT * FROM asset_person")
    fun flowAll(): Flow<List<AssetPerson>>

    companion object {
        private val TAG = AssetPersonDao::class.java.simpleName
    }
}
