/*
 * Retrofit endpoints: connect posts an Authorization header and yields a RegisterDto, and update
 * PUTs a field map to one mobile device by id with request-id and token headers. Both return the
 * raw Response, so callers must check the HTTP status.
 */
package cz.velverio.tg.app.model.register.remote

import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface RegisterApiService {
    @POST("/api/authentication/durable")
    fun connect(@Header("Authorization") authorizationHeader: String): Observable<Response<RegisterDto>>

    @Headers("X-Include-Removed: true")
    @PUT("/api/mobile-devices/{id}")
    fun update(@Header("X-Request-Id") xrequestId: String,
               @Header("X-Durable-Access-Token") token: String,
               @Path("id") id: Long?,
               @Body body: Map<String, Any>): Observable<Response<Void>>
}
