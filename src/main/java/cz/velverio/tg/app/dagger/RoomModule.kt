/*
 * Dagger module that hands data-access objects to the rest of the graph. All but one provider read
 * a DAO property from the injected AppDatabase, so those DAOs belong to whichever AppDatabase the
 * graph supplies. SignatureDao is the exception and is built directly, with no database. No
 * provider is scoped, so Dagger calls them on every injection; whether the same DAO object comes
 * back each time depends on AppDatabase's properties.
 */
package cz.velverio.tg.app.dagger

import cz.velverio.tg.app.repo.AppDatabase
import cz.velverio.tg.app.repo.asset.dao.AssetDao
import cz.velverio.tg.app.repo.asset.dao.AssetLogDao
import cz.velverio.tg.app.repo.asset.dao.AssetPersonDao
import cz.velverio.tg.app.repo.asset.dao.AssetSignOutDao
import cz.velverio.tg.app.repo.asset.dao.AssetWithSignOutsDao
import cz.velverio.tg.app.repo.keyval.dao.KeyValueDao
import cz.velverio.tg.app.repo.kpi.dao.KpiDao
import cz.velverio.tg.app.repo.queue.dao.QueueObjectLinkDao
import cz.velverio.tg.app.repo.signature.dao.SignatureDao
import cz.velverio.tg.app.repo.tenant.dao.TenantDao
import cz.velverio.tg.app.repo.unipetrol.dao.UnipetrolRejectedRequestDao
import cz.velverio.tg.app.repo.vehicle.dao.VehicleDao
import cz.velverio.tg.app.repo.visit.dao.VisitDao
import cz.velverio.tg.app.repo.workshift.dao.WorkShiftDao
import dagger.Module
import dagger.Provides

@Module
class RoomModule {

    @Provides
    fun provideAssetDao(database: AppDatabase): AssetDao {
        // Nothing is created here; the DAO is whatever the assetDao property of this AppDatabase
        // returns.
        return database.assetDao
    }

    @Provides
    fun provideAssetLogDao(database: AppDatabase): AssetLogDao {
        return database.assetLogDao
    }

    @Provides
    fun provideAssetPersonDao(database: AppDatabase): AssetPersonDao {
        return database.assetPersonDao
    }

    @Provides
    fun provideAssetSignOutDao(database: AppDatabase): AssetSignOutDao {
        return database.assetSignOutDao
    }

    @Provides
    fun provideAssetWithSignOutsDao(database: AppDatabase): AssetWithSignOutsDao {
        return database.assetWithSignOutsDao
    }

    @Provides
    fun provideKeyValueDao(database: AppDatabase): KeyValueDao {
        return database.keyValueDao
    }

    @Provides
    fun provideKpiDao(database: AppDatabase): KpiDao {
        return database.kpiDao
    }

    @Provides
    fun provideQueueObjectLinkDao(database: AppDatabase): QueueObjectLinkDao {
        return database.queueObjectLinkDao
    }

    /**
     * Unlike its siblings this provider takes no AppDatabase, so SignatureDao is made with its
     * no-argument constructor and each injection gets a new instance.
     */
    @Provides
    fun provideSignatureDao(): SignatureDao {
        return SignatureDao()
    }

    @Provides
    fun provideTenantDao(database: AppDatabase): TenantDao {
        return database.tenantDao
    }

    /**
     * It follows the same pattern as the other database-backed providers, reading a property of
     * the injected AppDatabase.
     */
    @Provides
    fun provideUnipetrolRejectedRequestDao(database: AppDatabase): UnipetrolRejectedRequestDao {
        return database.unipetrolRejectedRequestDao
    }

    @Provides
    fun provideVehicleDao(database: AppDatabase): VehicleDao {
        return database.vehicleDao
    }

    @Provides
    fun provideVisitDao(database: AppDatabase): VisitDao {
        return database.visitDao
    }

    @Provides
    fun provideWorkShiftDao(database: AppDatabase): WorkShiftDao {
        return database.workShiftDao
    }
}
