/*
 * Retrofit suspend endpoint that lists device instances, filtered by a query string sent in the
 * X-Query header.
 */
package cz.velverio.tg.app.service;

import cz.velverio.tg.app.repo.device.dto.DeviceInstanceDto;

import java.util.List;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;

/**
 * Retrofit interface for DeviceInstances
 */
public interface DeviceApi {

    @GET("/api/device-instances")
    Object deviceInstances(
            @Header("X-Query") String query,
            Continuation<? super Response<List<DeviceInstanceDto>>> $completion);
}
