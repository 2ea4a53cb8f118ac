/*
 * Retrofit declarations for the server calls about one mobile device, which is always addressed by
 * an id path segment. Callers get a Call and must execute or enqueue it themselves. Void results
 * discard the body, while ResponseBody results hand back the raw bytes for the caller to parse.
 * Every write call carries a caller-supplied X-Request-Id header, and several also add the fixed
 * X-Include-Removed: true header. Status and version share one PATCH endpoint, so the DTO passed
 * decides which fields are sent.
 */
package cz.velverio.tg.app.service;

import com.google.gson.JsonObject;

import cz.velverio.tg.app.dto.MobileDeviceLogEntryDto;
import cz.velverio.tg.app.repo.mobile.dto.MobileDevicePropertyDto;
import cz.velverio.tg.app.repo.mobile.dto.MobileDeviceStatusDto;
import cz.velverio.tg.app.repo.mobile.dto.MobileDeviceVersionDto;
import cz.velverio.tg.app.repo.mobile.dto.PushTokenDto;
import cz.velverio.tg.common.remote.dto.MobileDeviceGpsDto;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface MobileDeviceApiService {

    /**
     * The body is a free-form Gson JsonObject sent as is, and this is the only call here that also
     * sends the X-Durable-Access-Token header.
     */
    @Deprecated
    @Headers({"X-Include-Removed: true"})
    @PUT("/api/mobile-devices/{id}")
    Call<Void> updateJson(@Header("X-Request-Id") String reqId,
                          @Header("X-Durable-Access-Token") String durableToken,
                          @Path("id") Long id,
                          @Body JsonObject dtoJsonPatch);

    /**
     * Retrofit URL-encodes the property name before placing it in the path.
     */
    @Headers({"X-Include-Removed: true"})
    @PUT("/api/mobile-devices/{id}/properties/{name}")
    Call<Void> confirm(@Header("X-Request-Id") String reqId,
                          @Path("id") Long id,
                          @Path("name") String name,
                          @Body MobileDevicePropertyDto dto);

    @Headers({"Content-Type: application/json", "X-Include-Removed: true"})
    @POST("/api/mobile-devices/{id}/gps")
    Call<Void> gps(@Header("X-Request-Id") String reqId, @Path("id") Long id, @Body MobileDeviceGpsDto dto);

    @Headers({"Content-Type: application/json", "X-Include-Removed: true"})
    @POST("/api/mobile-devices/{id}/logs")
    Call<Void> log(@Header("X-Request-Id") String reqId, @Path("id") Long id, @Body List<MobileDeviceLogEntryDto> dto);

    /**
     * Acknowledgement is a DELETE with no body; the pushed message id travels as a string path
     * segment.
     */
    @Headers({"Content-Type: application/json", "X-Include-Removed: true"})
    @DELETE("/api/mobile-devices/{mobileDeviceId}/push-ack/{pushMsgId}")
    Call<Void> pushAck(
        @Header("X-Request-Id") String reqId,
        @Path("mobileDeviceId") Long mobileDeviceId,
        @Path("pushMsgId") String pushMsgId
    );

    @Headers({"Content-Type: application/merge-patch+json; charset=utf-8"})
    @PATCH("/api/mobile-devices/{id}/status")
    Call<Void> updateStatus(@Header("X-Request-Id") String reqId, @Path("id") Long id,
                @Body MobileDeviceStatusDto dto);

    /**
     * Same URL and content type as updateStatus; only the DTO differs, so what the server merges
     * depends solely on the fields this DTO serializes.
     */
    @Headers({"Content-Type: application/merge-patch+json; charset=utf-8"})
    @PATCH("/api/mobile-devices/{id}/status")
    Call<Void> updateVersion(@Header("X-Request-Id") String reqId, @Path("id") Long id,
                @Body MobileDeviceVersionDto dto);

    @Headers({"Content-Type: application/merge-patch+json; charset=utf-8"})
    @PATCH("/api/mobile-devices/{id}/push-token")
    Call<Void> updatePushToken(@Header("X-Request-Id") String reqId, @Path("id") Long id,
                @Body PushTokenDto dto);

    /**
     * Unlike the write calls, this read sends no request id and returns the raw body, which the
     * caller must close after reading.
     */
    @GET("/api/mobile-devices/{mobileDeviceId}/properties")
    Call<ResponseBody> getProperties(@Path("mobileDeviceId") final long mobileDeviceId);

    @GET("/api/mobile-devices/{mobileDeviceId}/unlock-key")
    Call<ResponseBody> getUnlockKey(@Path("mobileDeviceId") final long mobileDeviceId);

    /**
     * A PUT carrying only a request id and the path id; the server's reply comes back as a raw
     * body.
     */
    @PUT("/api/mobile-devices/{mobileDeviceId}/unblock")
    Call<ResponseBody> unbrick(@Header("X-Request-Id") final String requestId, @Path("mobileDeviceId") final long id);
}
