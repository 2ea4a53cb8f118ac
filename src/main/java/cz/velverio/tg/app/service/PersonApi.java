package cz.velverio.tg.app.service;

import cz.velverio.tg.app.model.Person;

import java.util.List;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;

/**
 * Retrofit service interface for querying REST API for specific list of [Person]s
 */
public interface PersonApi {

    /**
     * Create one request to server via this method. Get persons with a PIN or a card tag, or enabled for
     * asset checkout or visits.
     */
    @Headers(value = { "X-Request-Total: true", "X-Query: patrolPin=is=notnull or loginCardTagId=is=notnull or attendanceCardTagId=is=notnull or assetCheckoutEnabled==true or visitEnabled==true" })
    @GET("/api/persons")
    Object list(
            @Header("X-Offset") int offset, // The offset to start counting the items from
            @Header("X-Limit") int limit, // The maximum number of persons included in the response
            Continuation<? super Response<List<Person>>> continuation
    );
}
