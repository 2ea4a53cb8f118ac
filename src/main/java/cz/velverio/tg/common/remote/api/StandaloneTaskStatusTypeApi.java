/*
 * Declares a Retrofit GET for one standalone task status type, with id placed into the path and
 * the full Response delivered through an RxJava Single.
 */
package cz.velverio.tg.common.remote.api;

import cz.velverio.tg.common.remote.dto.StandaloneTaskStatusTypeDto;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface StandaloneTaskStatusTypeApi {

    @GET("/api/standalone-task-status-types/{id}")
    Single<Response<StandaloneTaskStatusTypeDto>> getStandaloneTaskStatusType(
        @Path("id") long id
    );

}
