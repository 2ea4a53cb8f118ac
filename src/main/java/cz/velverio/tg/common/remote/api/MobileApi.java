/*
 * Declares a Retrofit GET for a mobile device's properties, with mobileId filled into the path and
 * versionCode sent as X-App-Version; it has the Java shape of a Kotlin suspend function, taking a
 * Continuation and returning Object.
 */
package cz.velverio.tg.common.remote.api;

import cz.velverio.tg.common.remote.dto.PropertiesDto;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface MobileApi {

    @GET("/api/mobile-devices/{mobileId}/properties")
    Object getProperties(
        @Header("X-App-Version") Integer versionCode,
        @Path("mobileId") long mobileId,
        Continuation<? super Response<PropertiesDto>> continuation
    );
}
