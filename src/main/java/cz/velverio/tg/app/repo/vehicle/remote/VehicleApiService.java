/*
 * One suspending Retrofit GET that returns the vehicle list inside a raw Response, so callers can
 * check the status first.
 */
package cz.velverio.tg.app.repo.vehicle.remote;

import cz.velverio.tg.app.repo.vehicle.dto.VehicleDto;

import java.util.List;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.GET;

public interface VehicleApiService {
    @GET("/api/vehicles")
    Object getVehicles(Continuation<? super Response<List<VehicleDto>>> continuation);
}
