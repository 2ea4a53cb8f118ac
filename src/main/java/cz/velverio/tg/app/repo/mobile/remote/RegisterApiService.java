/*
 * Declares two Retrofit endpoints, each returning an RxJava Observable of the raw Response, so
 * callers check status codes and bodies themselves.
 */
package cz.velverio.tg.app.repo.mobile.remote;

import cz.velverio.tg.app.model.register.remote.RegisterDto;
import cz.velverio.tg.app.repo.mobile.dto.InitializeMobileDeviceDto;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface RegisterApiService {

    /**
     * Sends a merge-patch body for the device id in the path; the Void response carries only
     * status and headers.
     */
    @PATCH("/api/mobile-devices/{id}/initialization")
    @Headers("Content-Type: application/merge-patch+json; charset=utf-8")
    Observable<Response<Void>> initialize(
            @Header("X-Request-Id") String requestId,
            @Header("X-Durable-Access-Token") String durableApiKey,
            @Path("id") long mobileDeviceId,
            @Body InitializeMobileDeviceDto mobileDeviceDto);

    /**
     * Exchanges the Authorization header value for a RegisterDto body.
     */
    @POST("/api/authentication/durable")
    Observable<Response<RegisterDto>> connect(
            @Header("Authorization") String apiKey
    );
}
