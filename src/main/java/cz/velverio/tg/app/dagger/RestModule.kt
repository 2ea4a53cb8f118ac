/*
 * Dagger module that turns one injected Retrofit into typed HTTP client proxies, one for each
 * remote API interface, so repositories and services can ask for an API interface without touching
 * Retrofit. Every method takes the Retrofit that the graph supplies and calls create on it, so all
 * the proxies share its base URL, HTTP client and converters. None of the providers carries a
 * scope annotation, so Dagger calls them again at each injection point, and each call builds a new
 * proxy over the same Retrofit.
 */
package cz.velverio.tg.app.dagger

import cz.velverio.tg.app.repo.asset.remote.AssetApi
import cz.velverio.tg.app.repo.tenant.remote.TenantApi
import cz.velverio.tg.app.repo.vehicle.remote.VehicleApi
import cz.velverio.tg.app.repo.visit.remote.VisitApi
import cz.velverio.tg.app.repo.workshift.remote.WorkShiftApi
import cz.velverio.tg.app.service.DeviceApi
import cz.velverio.tg.app.service.FormApi
import cz.velverio.tg.app.service.KpiApi
import cz.velverio.tg.app.service.PatrolApi
import cz.velverio.tg.app.service.PatrolTagApi
import cz.velverio.tg.app.service.PersonApi
import cz.velverio.tg.app.service.StandaloneTaskApi
import cz.velverio.tg.common.remote.api.MobileApi
import cz.velverio.tg.common.remote.api.ServerConfigurationApi
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
class RestModule {

    @Provides
    fun provideAssetApi(retrofit: Retrofit): AssetApi {
        // Retrofit's create rejects anything that is not an interface with
        // IllegalArgumentException, so a misdeclared API type fails here, when the graph first
        // resolves it.
        return retrofit.create(AssetApi::class.java)
    }

    @Provides
    fun provideDeviceApi(retrofit: Retrofit): DeviceApi {
        return retrofit.create(DeviceApi::class.java)
    }

    @Provides
    fun provideFormApi(retrofit: Retrofit): FormApi {
        return retrofit.create(FormApi::class.java)
    }

    @Provides
    fun provideKpiApi(retrofit: Retrofit): KpiApi {
        return retrofit.create(KpiApi::class.java)
    }

    @Provides
    fun provideMobileApi(retrofit: Retrofit): MobileApi {
        // MobileApi and ServerConfigurationApi come from the common package but are built on the
        // same Retrofit as the app-level APIs, so they go to the same server.
        return retrofit.create(MobileApi::class.java)
    }

    @Provides
    fun providePatrolApi(retrofit: Retrofit): PatrolApi {
        return retrofit.create(PatrolApi::class.java)
    }

    @Provides
    fun providePatrolTagApi(retrofit: Retrofit): PatrolTagApi {
        return retrofit.create(PatrolTagApi::class.java)
    }

    @Provides
    fun providePersonApi(retrofit: Retrofit): PersonApi {
        return retrofit.create(PersonApi::class.java)
    }

    @Provides
    fun provideServerConfigurationApi(retrofit: Retrofit): ServerConfigurationApi {
        return retrofit.create(ServerConfigurationApi::class.java)
    }

    @Provides
    fun provideStandaloneTaskApi(retrofit: Retrofit): StandaloneTaskApi {
        return retrofit.create(StandaloneTaskApi::class.java)
    }

    @Provides
    fun provideTenantApi(retrofit: Retrofit): TenantApi {
        return retrofit.create(TenantApi::class.java)
    }

    @Provides
    fun provideVehicleApi(retrofit: Retrofit): VehicleApi {
        return retrofit.create(VehicleApi::class.java)
    }

    @Provides
    fun provideVisitApi(retrofit: Retrofit): VisitApi {
        return retrofit.create(VisitApi::class.java)
    }

    @Provides
    fun provideWorkShiftApi(retrofit: Retrofit): WorkShiftApi {
        return retrofit.create(WorkShiftApi::class.java)
    }
}
