/*
 * Reads assets joined with their sign outs, either as streams over the whole asset table (all rows
 * or only those not deleted) or as one-off lookups by server id or tag id.
 */
package cz.velverio.tg.app.repo.asset.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import cz.velverio.tg.app.repo.asset.entity.AssetWithSignOuts

import kotlinx.coroutines.flow.Flow

@Dao
interface AssetWithSignOutsDao {
    @Transaction
    @Query("SELECT * FROM asset")
    fun flowAll(): Flow<List<AssetWithSignOuts>>

    @Transaction
    @Query("SELECT * FROM asset WHERE deleted_at IS NULL")
    fun flowAllWithoutDeleted(): Flow<List<AssetWithSignOuts>>

    @Transaction
    @Query("SELECT * FROM asset WHERE server_id = :serverId")
    suspend fun getAssetWithSignOutsByServerId(serverId: Long): AssetWithSignOuts

    @Transaction
    @Query("SELECT * FROM asset WHERE tag_id = :tagId")
    suspend fun getAssetsWithSignOutsByTagId(tagId: String): List<AssetWithSignOuts>

    companion object {
        private val TAG = AssetWithSignOutsDao::class.java.simpleName
    }
}
