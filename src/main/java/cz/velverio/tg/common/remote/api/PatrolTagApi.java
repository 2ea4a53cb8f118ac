/*
 * Fetches one patrol tag through Retrofit, substituting patrolTagId into the path; the request
 * runs when the returned Single is subscribed.
 */
package cz.velverio.tg.common.remote.api;

import cz.velverio.tg.common.remote.dto.PatrolTagDto;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface PatrolTagApi {

    @GET("/api/patrol-tags/{patrolTagId}")
    Single<Response<PatrolTagDto>> getPatrolTag(
       @Path("patrolTagId") long patrolTagId
    );

}
