/*
 * Declares a Retrofit GET for one patrol definition by id; the Single wraps a Response, so HTTP
 * error statuses arrive as values rather than as stream errors.
 */
package cz.velverio.tg.common.remote.api;

import cz.velverio.tg.common.remote.dto.PatrolDefinitionDto;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface PatrolDefinitionApi {

    @GET("/api/patrol-definitions/{patrolDefinitionId}")
    Single<Response<PatrolDefinitionDto>> getPatrolDefinition(
        @Path("patrolDefinitionId") long patrolDefinitionId
    );

}
