/*
 * Retrofit endpoints for visitor cards: a paged suspend fetch of cards, and two Call methods that
 * update a visit or create a new visit under a card, each tagged with a caller-supplied
 * X-Request-Id header.
 */
package cz.velverio.tg.app.repo.visit.remote;

import cz.velverio.tg.app.repo.visit.dto.CreateVisitDto;
import cz.velverio.tg.app.repo.visit.dto.UpdateVisitDto;
import cz.velverio.tg.app.repo.visit.dto.VisitCardDto;
import cz.velverio.tg.app.repo.visit.dto.VisitDto;

import java.util.List;

import kotlin.coroutines.Continuation;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface VisitApi {
    /**
     * Offset and limit travel as headers rather than query parameters, and the fixed
     * X-Request-Total header goes with every page; the full Response is returned so status and
     * headers stay readable.
     */
    @GET("/api/visitor-cards")
    @Headers("X-Request-Total: true")
    Object visitorCards(
            @Header("X-Offset") int offset,
            @Header("X-Limit") int request,
            Continuation<? super Response<List<VisitCardDto>>> continuation);

    @PUT("/api/visitor-cards/{cardId}/visits/{visitId}")
    Call<VisitDto> updateVisit(
            @Header("X-Request-Id") String request,
            @Path("cardId") long cardId,
            @Path("visitId") long visitId,
            @Body UpdateVisitDto updateVisitDto);

    /**
     * Call<Void> means the response body is not turned into an object; callers can rely only on
     * the status.
     */
    @POST("/api/visitor-cards/{cardId}/visits")
    Call<Void> createVisit(
            @Header("X-Request-Id") String requestId,
            @Path("cardId") long visitorCardId,
            @Body CreateVisitDto createVisitDto);
}
