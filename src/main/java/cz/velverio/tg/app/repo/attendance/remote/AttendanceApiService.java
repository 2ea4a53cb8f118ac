/*
 * Declares a Retrofit POST that sends one attendance as the body, with a per-call X-Request-Id and
 * the fixed X-Include-Removed: true header.
 */
package cz.velverio.tg.app.repo.attendance.remote;

import cz.velverio.tg.app.repo.attendance.dto.AttendanceDto;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface AttendanceApiService {
    @POST("/api/attendances")
    @Headers(value = { "X-Include-Removed: true" })
    Call<Void> create(@Header("X-Request-Id") String requestId,
                      @Body AttendanceDto body);
}
