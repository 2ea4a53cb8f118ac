package cz.velverio.tg.app.repo.tenant.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import cz.velverio.tg.app.repo.tenant.dto.TenantDto
import cz.velverio.tg.app.repo.tenant.entity.Tenant

@Dao
interface TenantDao {

    /**
     * Replaces the whole table with the given list in one transaction, so readers never see it
     * half emptied; an empty list leaves the table empty.
     */
    @Transaction
    suspend fun sync(tenants: List<TenantDto>) {
        deleteAll() // first delete all the entities
        // Now store the DTOs in the DB as entities.
        val entities = ArrayList<Tenant>(tenants.size)
        for (tenant in tenants) {
            entities.add(tenant.toEntity())
        }
        insertAll(entities)
    }

    /**
     * Deletes all rows in the table that represents the [Tenant] entities.
     */
    @Query("DELETE FROM tenant")
    suspend fun deleteAll()

    @Query("SELECT * FROM tenant")
    suspend fun getAll(): List<Tenant>

    @Query("SELECT * FROM tenant WHERE serverId = :serverId LIMIT 1")
    suspend fun getByServerId(serverId: Long?): Tenant?

    /**
     * A key clash replaces the stored row instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(tenants: List<Tenant>)

    companion object {
        private val TAG: String = TenantDao::class.java.simpleName
    }
}
