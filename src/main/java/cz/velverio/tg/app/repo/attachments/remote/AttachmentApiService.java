/*
 * Declares Retrofit calls for attachments: create posts the attachment metadata as a request body,
 * and uploadData puts the file content and its metadata as two multipart parts under the
 * attachment id. Both send X-Include-Removed: true and a per-call X-Request-Id. They return
 * Call<Void>, so nothing is sent until the caller executes the call, and no response body is read.
 */
package cz.velverio.tg.app.repo.attachments.remote;

import cz.velverio.tg.app.repo.attachments.dto.AttachmentDto;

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
    @POST("/api/attachments")
    @Headers(value = { "X-Include-Removed: true" })
    Call<Void> create(@Header("X-Request-Id") String requestId,
                      @Body AttachmentDto body);

    @Multipart
    @PUT("/api/attachments/{attachmentId}/data")
    @Headers(value = { "X-Include-Removed: true" })
    Call<Void> uploadData(@Header("X-Request-Id") String requestId,
                          @Path("attachmentId") long attachmentId,
                          @Part MultipartBody.Part dataPartBody,
                          @Part MultipartBody.Part metaPartBody);
}
