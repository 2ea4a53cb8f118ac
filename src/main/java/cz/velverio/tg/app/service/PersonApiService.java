/*
 * Retrofit endpoints for reading persons, either as a filtered list or one by id.
 */
package cz.velverio.tg.app.service;

import cz.velverio.tg.app.model.Person;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public interface PersonApiService {

    /**
     * The fixed filter keeps a person when any one of the six listed fields is non-null, so
     * persons with all six null are not returned.
     */
    @Headers("X-Query: patrolPin=is=notnull or loginCardTagId=is=notnull or attendanceCardTagId=is=notnull or email=is=notnull or voicePhoneNumber=is=notnull or smsPhoneNumber=is=notnull")
    @GET("/api/persons")
    Call<List<Person>> list();

    @GET("/api/persons/{personId}")
    Call<Person> get(@Path("personId") long personId);
}
