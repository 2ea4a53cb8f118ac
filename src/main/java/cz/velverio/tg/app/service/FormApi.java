/*
 * Retrofit endpoints for forms: querying and paging form instances, fetching the definition bundle
 * and mappings, downloading static images and submitting filled forms. Some methods return a Call,
 * others are Kotlin suspend functions that take a Continuation.
 */
package cz.velverio.tg.app.service;

import cz.velverio.tg.app.dto.FormInstanceDto;
import cz.velverio.tg.app.dto.FormsBundleDto;

import java.util.List;

import kotlin.coroutines.Continuation;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Streaming;

public interface FormApi {

    @GET("/api/form-instances")
    Call<List<FormInstanceDto>> formInstances(
            @Header("X-Query") String query);

    /**
     * Newest first, paged through X-Offset and X-Limit; it resumes with the list itself, so a
     * non-success status surfaces as an exception rather than a Response.
     */
    @GET("/api/form-instances")
    @Headers("X-Order-By: creationTime DESC")
    Object lastFormInstances(
            @Header("X-Query") String query,
            @Header("X-Offset") int offset,
            @Header("X-Limit") int limit,
            Continuation<? super List<FormInstanceDto>> $completion);

    @GET("/api/form-definitions/bundle")
    Object getBundle(Continuation<? super retrofit2.Response<FormsBundleDto>> $completion);

    @GET("/api/form-definitions/mappings")
    Object getMapping(Continuation<? super retrofit2.Response<String>> $completion);

    @Streaming
    @GET("/api/static-files/{imageServerId}/data")
    Object downloadStaticImage(@Path("imageServerId") long someId, Continuation<? super Response<ResponseBody>> $completion);

    @POST("/api/form-instances")
    @Headers({"Content-Type: application/json", "X-Include-Removed: true"})
    Call<Void> send(
            @Header("X-Request-Id") String requestId,
            @Body FormInstanceDto payload);

}
