/*
 * Declares the Retrofit asset endpoints. One suspending call fetches the asset list. Two Call
 * requests with no response body create a sign-out under an asset and then update it.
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

public interface AssetApiService {
    @GET("/api/assets")
    Object getAssets(Continuation<? super Response<List<AssetDto>>> continuation);

    /**
     * The id argument is sent as the X-Request-Id header and not in the path; assetId fills the
     * path.
     */
    @POST("/api/assets/{id}/sign-outs")
    @Headers("X-Include-Removed: true")
    Call<Void> signOutAsset(
            @Header("X-Request-Id") String id,
            @Path("id") long assetId,
            @Body AssetSignOutUploadDto dto
    );

    /**
     * Both path ids are needed: assetId picks the asset and signOutId picks the sign-out, while
     * the body is a sign-in DTO.
     */
    @PUT("/api/assets/{assetId}/sign-outs/{id}")
    @Headers("X-Include-Removed: true")
    Call<Void> updateSignOutAsset(
            @Header("X-Request-Id") String id,
            @Path("assetId") long assetId,
            @Path("id") long signOutId,
            @Body AssetSignInUploadDto dto
    );
}
