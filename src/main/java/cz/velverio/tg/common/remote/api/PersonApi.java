package cz.velverio.tg.common.remote.api;

import cz.velverio.tg.common.remote.dto.PersonDto;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * An interface for accessing API of a Person.
 */
public interface PersonApi {
    /**
     * Gets a person by id from remote.
     */
    @GET("/api/persons/{personId}")
    Single<Response<PersonDto>> getPerson(@Path("personId") long id);
}
