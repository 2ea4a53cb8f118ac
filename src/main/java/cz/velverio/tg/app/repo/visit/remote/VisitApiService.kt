/*
 * Retrofit declaration of the visitor-card endpoints: the card list is read with a suspend call,
 * while visits are created or updated through Call objects the caller must execute or enqueue.
 */
package cz.velverio.tg.app.repo.visit.remote

import cz.velverio.tg.app.repo.visit.dto.CreateVisitDto
import cz.velverio.tg.app.repo.visit.dto.UpdateVisitDto
import cz.velverio.tg.app.repo.visit.dto.VisitCardDto
import cz.velverio.tg.app.repo.visit.dto.VisitDto

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface VisitApiService {
    @GET("/api/visitor-cards")
    suspend fun getVisitorCards(): Response<ArrayList<VisitCardDto>>

    /**
     * Each write sends the caller's id in the X-Request-Id header, and the visit is addressed by
     * both its card id and its visit id.
     */
    @PUT("/api/visitor-cards/{cardId}/visits/{visitId}")
    fun updateVisit(
        @Header(value = "X-Request-Id") requestId: String,
        @Path("cardId") cardId: Long,
        @Path("visitId") visitId: Long,
        @Body body: UpdateVisitDto
    ): Call<VisitDto>

    /**
     * Returns Call<Void>, so only the response status shows whether the visit was created.
     */
    @POST("/api/visitor-cards/{cardId}/visits")
    fun createVisit(
        @Header(value = "X-Request-Id") requestId: String,
        @Path("cardId") cardId: Long,
        @Body body: CreateVisitDto
    ): Call<Void>
}
