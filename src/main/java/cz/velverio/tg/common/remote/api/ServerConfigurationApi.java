/*
 * Declares a parameterless Retrofit GET for the system configuration as a suspend-style method
 * taking a Continuation and returning Object.
 */
package cz.velverio.tg.common.remote.api;

import cz.velverio.tg.common.remote.dto.SystemConfigurationDto;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.GET;

public interface ServerConfigurationApi {

    @GET("/api/configuration")
    Object getConfiguration(Continuation<? super Response<SystemConfigurationDto>> continuation);

}
