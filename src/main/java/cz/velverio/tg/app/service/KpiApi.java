package cz.velverio.tg.app.service;

import cz.velverio.tg.app.repo.kpi.entity.Kpi;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;

/**
 * The trailing Continuation makes each method a Kotlin suspend call that resumes with the HTTP
 * Response.
 */
public interface KpiApi {

    /**
     * Create one request to server via this method. Get the [Kpi] list matching the query.
     */
    @GET("/api/kpi-instances")
    Object kpiInstances(
            @Header("X-Order-By") String orderBy,
            @Header("X-Query") String query, // Sets the filter for the returned Kpi list
            Continuation<? super Response<Kpi[]>> continuation
    );
}
