/*
 * Retrofit endpoints for tenant-wide state under /api/current-state: settings, info and the
 * server's capability list.
 */
package cz.velverio.tg.app.service;

import cz.velverio.tg.app.dto.TenantInfoDto;
import cz.velverio.tg.app.dto.TenantSettingsDto;
import cz.velverio.tg.app.model.ServerData;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface TenantApiService {

    @GET("/api/current-state/tenant/settings")
    Call<TenantSettingsDto> getTenantSettings();

    /**
     * The response is read as a list of ServerData.CAPABILITY values rather than as plain strings.
     */
    @GET("/api/current-state/capabilities")
    Call<List<ServerData.CAPABILITY>> listCapabilities();

    @GET("/api/current-state/tenant/info")
    Call<TenantInfoDto> getTenantInfo();
}
