/*
 * Retrofit suspend call that fetches the vehicle list from /api/vehicles and returns the whole
 * HTTP Response of VehicleDto items.
 */
package cz.velverio.tg.app.repo.vehicle.remote;

import cz.velverio.tg.app.repo.vehicle.dto.VehicleDto;

import java.util.List;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.GET;

public interface VehicleApi {
    @GET("/api/vehicles")
    Object getVehicles(Continuation<? super Response<List<VehicleDto>>> continuation);
}
