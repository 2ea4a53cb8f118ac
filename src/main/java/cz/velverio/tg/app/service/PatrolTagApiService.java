/*
 * Retrofit endpoints for patrol tags: listing them, fetching one by id, and creating NFC tags and
 * patrol tags by POST with a caller-supplied X-Request-Id.
 */
package cz.velverio.tg.app.service;

import cz.velverio.tg.app.model.PatrolTag;
import cz.velverio.tg.app.repo.nfc.dto.CreateNfcTagDto;
import cz.velverio.tg.app.repo.patrol.dto.CreatePatrolTagDto;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface PatrolTagApiService {

    @GET("/api/patrol-tags")
    Call<List<PatrolTag>> listPatrolTags();

    @GET("/api/patrol-tags/{patrolTagId}")
    Call<PatrolTag> get(@Path("patrolTagId") long id);

    /**
     * Posts to /api/nfc-tags, a collection separate from patrol tags, even though it sits in this
     * interface.
     */
    @POST("/api/nfc-tags")
    Call<Void> createNfcTag(@Header("X-Request-Id") String requestId,
                            @Body CreateNfcTagDto nfcTag);

    @POST("/api/patrol-tags")
    Call<Void> createPatrolTag(@Header("X-Request-Id") String requestId,
                               @Body CreatePatrolTagDto patrolTag);
}
