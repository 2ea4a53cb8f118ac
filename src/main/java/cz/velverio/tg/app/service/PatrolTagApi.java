/*
 * Retrofit declarations for listing and fetching patrol tags and for creating NFC tags and patrol
 * tags. The list call is a Kotlin suspend function resolving to a Response, while the two create
 * calls return a Call the caller runs and send a caller-supplied X-Request-Id.
 */
package cz.velverio.tg.app.service;

import cz.velverio.tg.app.model.PatrolTag;
import cz.velverio.tg.app.repo.nfc.dto.CreateNfcTagDto;
import cz.velverio.tg.app.repo.patrol.dto.CreatePatrolTagDto;

import java.util.List;

import kotlin.coroutines.Continuation;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit service interface for communication with patrol-related REST API
 */
public interface PatrolTagApi {

    @GET("/api/patrol-tags")
    Object patrolTagList(Continuation<? super Response<List<PatrolTag>>> continuation);

    /**
     * Declares Response directly, without a Call or a Continuation.
     */
    @GET("/api/patrol-tags/{patrolTagId}")
    Response<PatrolTag> getPatrolTag(@Path("patrolTagId") long patrolTagId);

    @POST("/api/nfc-tags")
    Call<Void> createNfcTag(@Header("X-Request-Id") String reqId, @Body CreateNfcTagDto dto);

    @POST("/api/patrol-tags")
    Call<Void> create(@Header("X-Request-Id") String reqId, @Body CreatePatrolTagDto dto);
}
