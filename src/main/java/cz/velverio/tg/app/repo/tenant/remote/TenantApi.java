/*
 * Declares Retrofit GET endpoints as suspending calls for the tenant list and for the current
 * tenant's settings, capabilities and info. Each result comes back wrapped in a Response, so the
 * caller checks the HTTP status itself.
 */
package cz.velverio.tg.app.repo.tenant.remote;

import cz.velverio.tg.app.dto.TenantInfoDto;
import cz.velverio.tg.app.dto.TenantSettingsDto;
import cz.velverio.tg.app.model.ServerData;
import cz.velverio.tg.app.repo.tenant.dto.TenantDto;

import java.util.List;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.GET;

/**
 * Suspending twin of TenantApiService, plus the tenant list shown on the login screen.
 */
public interface TenantApi {

    /**
     * The paths start with a slash, so Retrofit resolves them against the host root and drops any
     * path in the base URL.
     */
    @GET("/api/tenants")
    Object getTenantList(Continuation<? super Response<List<TenantDto>>> continuation);

    @GET("/api/current-state/tenant/settings")
    Object getCurrentStateTenantSettings(Continuation<? super Response<TenantSettingsDto>> continuation);

    @GET("/api/current-state/capabilities")
    Object getCurrentStateCapabilities(Continuation<? super Response<List<ServerData.CAPABILITY>>> continuation);

    @GET("/api/current-state/tenant/info")
    Object getCurrentStateTenantInfo(Continuation<? super Response<TenantInfoDto>> continuation);
}
