package cz.velverio.tg.app.repo.asset.dao

import android.util.Log

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

import cz.velverio.tg.app.dao.PersonDao
import cz.velverio.tg.app.repo.asset.dto.AssetSignOutDto
import cz.velverio.tg.app.repo.asset.entity.AssetSignOut
import cz.velverio.tg.app.repo.queue.dao.QueueObjectLinkDao

/**
 *  [AssetSignOut] entity DB operations.
 */
@Dao
interface AssetSignOutDao {
    @Suppress("unused")
    @Deprecated("Use the suspending insert instead")
    @Insert
    fun deprecatedInsert(assetSignOut: AssetSignOut): Long

    @Insert
    suspend fun insert(assetSignOut: AssetSignOut): Long

    @Delete
    fun delete(assetSignOut: AssetSignOut)

    /**
     *  Deletes sign out records based on their [serverIds].
     */
    @Query("DELETE FROM asset_sign_out WHERE server_id IN (:serverIds);")
    suspend fun deleteByServerIdList(serverIds: List<Long>)

    /**
     *  Gets all sign out records from DB.
     */
    @Query("SELECT * FROM asset_sign_out")
    fun getAll(): List<AssetSignOut>

    /**
     * Gets sign outs records that are valid for given asset server ID
     */
    @Query("SELECT * FROM asset_sign_out WHERE asset_server_id IS :assetServerId AND (broadcasted_at IS NULL AND (expected_release IS NULL OR expected_release >= (strftime('%s', 'now') * 1000)) OR NOT broadcasted_at IS NULL AND deleted_at IS NULL)")
    fun getAllByAssetServerId(assetServerId: Long): List<AssetSignOut>

    @Query("SELECT * FROM asset_sign_out WHERE id = :id")
    fun getById(id: Long): AssetSignOut?

    @Query("SELECT * FROM asset_sign_out WHERE broadcasted_at IS NULL AND deleted_at IS NULL AND (expected_release IS NULL OR expected_release >= (strftime('%s', 'now') * 1000)) ORDER BY expected_release ASC LIMIT 1")
    fun getNextByExpectedRelease(): AssetSignOut?

    @Query("UPDATE asset_sign_out SET person_full_name = :personFullName, person_personal_number = :personalNumber, person_note = :note WHERE server_id = :id")
    fun updatePersonByServerId(personFullName: String?, personalNumber: String?, note: String?, id: Long)

    /**
     * Updates the serverId of a signOut row on localId of it's row.
     * @param serverId of the remote signOut
     * @param localId of the local signOut. Beware, this is actually a PK of given localSignOut in Room
     */
    @Query("UPDATE asset_sign_out SET server_id = :serverId WHERE id = :localId")
    fun updateServerId(serverId: Long, localId: Long)

    @Query("UPDATE asset_sign_out SET deleted_at = :deletedAt WHERE server_id = :serverId")
    fun updateDeletedAt(deletedAt: Long, serverId: Long)

    @Query("UPDATE asset_sign_out SET broadcasted_at = :broadcastedAt WHERE server_id = :serverId")
    fun updateBroadcastedAt(broadcastedAt: Long, serverId: Long)

    /**
     *  Ensures local [AssetWithSignOuts] data synchronization with remote (server) sign outs.
     *
     *  1. gets currently local sign out records
     *  2. creates difference and intersection sets
     *  3. deletes complement set for local sign outs
     *  4. updates intersect set for local sign outs
     *  5. inserts remote sign out objects unseen by client so far
     */
    suspend fun sync(personDao: PersonDao, dtos: List<AssetSignOutDto>, assetServerId: Long) {
        val localSignOuts = this.getAllByAssetServerId(assetServerId = assetServerId)
        val localIds = localSignOuts.mapNotNull { it.serverId }
        val remoteIds = dtos.map { it.serverId }

        // Example: local [1,2,3] and remote [2,3,4] give delete [1], keep [2,3], update {2,3},
        // insert [4].
        val idsToDelete = localIds - remoteIds
        val idsToKeep = localIds - idsToDelete
        val idsToUpdate = remoteIds.intersect(idsToKeep)
        val idsToInsert = remoteIds - idsToKeep

        // Skipped when empty, so no DELETE with an empty IN list runs.
        if (idsToDelete.isNotEmpty()) {
            Log.d(TAG, "deleting $idsToDelete")
            this.deleteByServerIdList(serverIds = idsToDelete)
        }

        dtos.filter { idsToUpdate.contains(it.serverId) }.forEach { dto ->
            Log.d(TAG, "updating serverId: ${dto.serverId} releaseOccurred: ${dto.releaseOccurred}")
            // Matches on server_id, so only these three columns change. Dates and state of kept
            // rows are left as they are.
            this.updatePersonByServerId(
                personFullName = dto.personFullName(),
                personalNumber = dto.personalNumber,
                note = dto.note,
                id = dto.serverId
            )
        }

        dtos.filter { idsToInsert.contains(it.serverId) }.forEach { dto ->
            val entity = dto.toEntity(personDao)
            Log.d(TAG, "inserting ${entity}")
            this.insert(entity)
        }
    }

    /**
     *  Updates both existing and pending sign out serverId in [QueueObjectLinkDao] and [AssetSignOutDao].
     */
    fun updateServerId(
        queueObjectLinkDao: QueueObjectLinkDao,
        linkId: Long,
        serverId: Long
    ) {
        Log.d(TAG, "updating server ID for link = $linkId with serverId = $serverId")
        // The link must be updated before its localId is read back.
        queueObjectLinkDao.updateServerIdById(name = "AssetSignOut", id = linkId, serverId = serverId)
        val localId = queueObjectLinkDao.getById(id = linkId)?.localId
        // Without a link row the sign out keeps its old server_id. The queue link update above has
        // already been applied.
        if (localId == null) {
            Log.d(TAG, "can't get valid local ID for signature with server ID = $serverId. Asset may be not properly displayed in UI")
            return
        }
        this.updateServerId(serverId = serverId, localId = localId)
    }

    companion object {
        private val TAG = AssetSignOutDao::class.java.simpleName
    }
}
