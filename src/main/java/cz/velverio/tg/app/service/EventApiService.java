/*
 * Retrofit endpoints that post alarm and business events to the server as JSON. Each returns a
 * Call<Void>, so the caller decides whether to execute or enqueue it and only the response status
 * carries information; each also takes an X-Request-Id header value supplied by the caller. All
 * business event variants share one path and differ only in the body type they serialise, which
 * lets each payload class be sent through the same endpoint.
 */
package cz.velverio.tg.app.service;

import cz.velverio.tg.app.dto.BusinessEventDto;
import cz.velverio.tg.app.dto.FrozenQueueEventDto;
import cz.velverio.tg.app.dto.MobileDeviceAlarmDto;
import cz.velverio.tg.app.dto.PatrolTagEventDto;
import cz.velverio.tg.app.dto.UnknownPatrolTagEventDto;
import cz.velverio.tg.app.repo.alarm.dto.MobilDeviceAlarmUpdateDto;
import cz.velverio.tg.common.remote.dto.OfflineWarnEventDto;
import cz.velverio.tg.common.remote.dto.OfflineWarnForcePostponedEventDto;
import cz.velverio.tg.common.remote.dto.OfflineWarnPostponedEventDto;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Retrofit interface for events posting.
 */
public interface EventApiService {

    /**
     * Creates a mobile device alarm; later changes to it go through the PUT below, addressed by
     * server id.
     */
    @POST("/api/mobile-device-alarms/")
    @Headers({"Content-Type: application/json"})
    Call<Void> sendMobileDeviceAlarmEvent(@Header("X-Request-Id") String requestId, @Body MobileDeviceAlarmDto payload);

    /**
     * Updates an existing alarm identified by its server id, using a separate update payload type.
     */
    @PUT("/api/mobile-device-alarms/{id}")
    @Headers({"Content-Type: application/json"})
    Call<Void> sendMobileDeviceAlarmEventUpdate(@Header("X-Request-Id") String requestId,
                                                @Path("id") long id,
                                                @Body MobilDeviceAlarmUpdateDto payload);

    /**
     * Every business event endpoint also sends X-Include-Removed: true as a fixed header alongside
     * the JSON content type.
     */
    @POST("/api/business-events/")
    @Headers({"Content-Type: application/json", "X-Include-Removed: true"})
    Call<Void> sendFrozenQueueEvent(@Header("X-Request-Id") String requestId,
                                    @Body FrozenQueueEventDto payload);

    @POST("/api/business-events/")
    @Headers({"Content-Type: application/json", "X-Include-Removed: true"})
    Call<Void> sendPatrolTagBusinessEvent(@Header("X-Request-Id") String requestId,
                                         @Body PatrolTagEventDto payload);

    @POST("/api/business-events/")
    @Headers({"Content-Type: application/json", "X-Include-Removed: true"})
    Call<Void> sendUnknownPatrolTagBusinessEvent(@Header("X-Request-Id") String requestId,
                                                @Body UnknownPatrolTagEventDto payload);

    @POST("/api/business-events/")
    @Headers({"Content-Type: application/json", "X-Include-Removed: true"})
    Call<Void> sendOfflineWarnEvent(@Header("X-Request-Id") String requestId,
                                @Body OfflineWarnEventDto payload);
    @POST("/api/business-events/")
    @Headers({"Content-Type: application/json", "X-Include-Removed: true"})
    Call<Void> sendOfflineWarnPostponedEvent(@Header("X-Request-Id") String requestId,
                                     @Body OfflineWarnPostponedEventDto payload);

    @POST("/api/business-events/")
    @Headers({"Content-Type: application/json", "X-Include-Removed: true"})
    Call<Void> sendOfflineWarnForcePostponedEvent(@Header("X-Request-Id") String requestId,
                                             @Body OfflineWarnForcePostponedEventDto payload);

    /**
     * Generic variant taking any BusinessEventDto; the typed methods above post to the same path.
     */
    @POST("/api/business-events/")
    @Headers({"Content-Type: application/json", "X-Include-Removed: true"})
    Call<Void> sendBusinessEvent(@Header("X-Request-Id") String requestId,
                                 @Body BusinessEventDto payload);

}
