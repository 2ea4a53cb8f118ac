/*
 * Declares the Retrofit calls for assets: list returns all assets, and signOut POSTs a new
 * sign-out record. signIn PUTs the same DTO onto an existing sign-out.
 */
package cz.velverio.tg.app.assets.service

import cz.velverio.tg.app.assets.dto.AssetSignOutDto
import cz.velverio.tg.app.assets.model.Asset

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface AssetApiService {

    @GET("/api/assets")
    fun list(): Call<List<Asset>>

    /**
     * Both write calls send the caller's X-Request-Id plus a fixed X-Include-Removed header, and
     * return no body.
     */
    @Headers("X-Include-Removed: true")
    @PUT("/api/assets/{assetId}/sign-outs/{id}")
    fun signIn(@Header("X-Request-Id") uniqueId: String, @Path("assetId") assetId: Long, @Path("id") id: Long, @Body signIn: AssetSignOutDto): Call<Void>

    @Headers("X-Include-Removed: true")
    @POST("/api/assets/{id}/sign-outs")
    fun signOut(@Header("X-Request-Id") uniqueId: String, @Path("id") id: Long, @Body signOut: AssetSignOutDto): Call<Void>

}
