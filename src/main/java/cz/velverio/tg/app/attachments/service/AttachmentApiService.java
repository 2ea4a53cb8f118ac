/*
 * Declares the Retrofit calls for attachments: create sends an AttachmentDto to the collection
 * endpoint, and uploadData PUTs a multipart file part plus a crc32 part to one attachment's data
 * endpoint. Both calls carry a caller-supplied X-Request-Id header and a fixed X-Include-Removed
 * header. Both return Call<Void>, so callers see only the response status, not a body.
 */
package cz.velverio.tg.app.attachments.service;

import cz.velverio.tg.app.attachments.dto.AttachmentDto;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface AttachmentApiService {
    @Headers({"X-Include-Removed: true"})
    @POST("/api/attachments")
    Call<Void> create(@Header("X-Request-Id") String reqId, @Body AttachmentDto body);

    /**
     * attachmentId is placed in the URL path. The file and crc32 arrive as prebuilt parts, so part
     * names and media types are set by the caller.
     */
    @Headers({"X-Include-Removed: true"})
    @Multipart
    @PUT("/api/attachments/{attachmentId}/data")
    Call<Void> uploadData(
            @Header("X-Request-Id") String reqId,
            @Path("attachmentId") long attachmentId,
            @Part MultipartBody.Part file,
            @Part MultipartBody.Part crc32
    );
}
