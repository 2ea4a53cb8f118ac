/*
 * Room access to the asset table: single inserts and deletes, lookups by tag id or server id, and
 * bulk updates keyed by server id. The server-id lookup exists as both a blocking and a suspending
 * call running the same query.
 */
package cz.velverio.tg.app.repo.asset.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

import cz.velverio.tg.app.repo.asset.entity.Asset

/**
 *  [Asset] entity DB operations.
 */
@Dao
interface AssetDao {
    @Insert
    suspend fun insert(asset: Asset)

    @Delete
    fun delete(asset: Asset)

    @Query("SELECT * FROM asset WHERE tag_id = :tagId;")
    suspend fun getAssetByTagId(tagId: String): Asset?

    @Query("DELETE FROM asset")
    fun deleteAll()

    @Query("SELECT * FROM asset WHERE server_id = :serverId")
    fun getAssetsByServerId(serverId: Long): List<Asset>?

    @Query("SELECT * FROM asset WHERE server_id = :serverId")
    suspend fun suspendAssetsByServerId(serverId: Long): List<Asset>?

    @Query("SELECT * FROM asset")
    suspend fun getAll(): List<Asset>

    /**
     * Rewrites tag, name and deletion time on every row with that server id; a null deletedAt
     * clears the deletion mark.
     */
    @Query("UPDATE asset SET tag_id = :tagId, name = :name, deleted_at = :deletedAt WHERE server_id = :serverId")
    suspend fun updateByServerId(tagId: String, name: String, deletedAt: Long?, serverId: Long)

    @Query("UPDATE asset SET deleted_at = :deletedAt WHERE server_id IN (:serverIds)")
    suspend fun suspendUpdateDeleteAtByServerIdList(deletedAt: Long, serverIds: Set<Long>)

    companion object {
        val TAG = AssetDao::class.java.simpleName
    }
}
