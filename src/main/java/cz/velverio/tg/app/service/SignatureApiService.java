/*
 * Posts a caller-built raw request body to create a signature, tagged with X-Request-Id; the
 * caller runs the returned Call.
 */
package cz.velverio.tg.app.service;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface SignatureApiService {

    @Headers({"X-Include-Removed: true"})
    @POST("/api/signatures")
    Call<Void> create(@Header("X-Request-Id") String reqId, @Body RequestBody requestBody);
}
