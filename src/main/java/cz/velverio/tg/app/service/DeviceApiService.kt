/*
 * Lists device instances, passing the caller's filter verbatim in the X-Query header; the returned
 * Call must still be executed.
 */
package cz.velverio.tg.app.service

import cz.velverio.tg.app.dto.DeviceInstanceDto

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header

interface DeviceApiService {
    @GET("/api/device-instances")
    fun getDeviceInstances(@Header(value = "X-Query") query : String) : Call<List<DeviceInstanceDto>>
}
