/*
 * Retrofit description of the asset endpoints: a paged, suspending asset list, plus two calls that
 * record a sign-out and sign one back in. Each sign call carries a request id header supplied by
 * the caller.
 */
package cz.velverio.tg.app.repo.asset.remote;

import cz.velverio.tg.app.repo.asset.dto.AssetDto;
import cz.velverio.tg.app.repo.asset.dto.AssetSignInUploadDto;
import cz.velverio.tg.app.repo.asset.dto.AssetSignOutUploadDto;

import java.util.List;

import kotlin.coroutines.Continuation;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface AssetApi {
    /**
     * Paging travels in the X-Offset and X-Limit headers rather than in query parameters. The full
     * Response is returned, so status and headers stay readable alongside the list.
     */
    @GET("/api/assets")
    @Headers("X-Request-Total: true")
    Object getAssets(@Header("X-Offset") int offset, @Header(
            "X-Limit") int limit, Continuation<? super Response<List<AssetDto>>> continuation);

    /**
     * Updates an existing sign-out, addressed by asset id and sign-out id; the caller must execute
     * the returned Call.
     */
    @PUT("/api/assets/{assetId}/sign-outs/{id}")
    @Headers("X-Include-Removed: true")
    Call<Void> signIn(@Header("X-Request-Id") String requestId, @Path("assetId") long assetId, @Path("id") long id, @Body AssetSignInUploadDto assetSignInUploadDto);

    /**
     * Creates a new sign-out under the given asset id; any response body is discarded as Void.
     */
    @POST("/api/assets/{id}/sign-outs")
    @Headers("X-Include-Removed: true")
    Call<Void> signOut(@Header("X-Request-Id") String requestId, @Path("id") long id, @Body AssetSignOutUploadDto assetSignOutUploadDto);

}
