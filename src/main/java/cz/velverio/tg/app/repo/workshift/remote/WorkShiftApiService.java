/*
 * Declares suspending Retrofit reads for work-shift definitions: the full list of definitions, and
 * the Long values tied to one mobile device.
 */
package cz.velverio.tg.app.repo.workshift.remote;

import cz.velverio.tg.app.repo.workshift.dto.WorkShiftDefinitionDto;

import java.util.List;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface WorkShiftApiService {
    @GET("/api/work-shift-definitions")
    Object getWorkShiftDefinitions(Continuation<? super Response<List<WorkShiftDefinitionDto>>> continuation);

    /**
     * The device id and the device type string both fill the path.
     */
    @GET("/api/mobile-devices/{id}/{type}/work-shift-definitions")
    Object getDeviceWorkShiftDefinitions(@Path("id") long deviceId, @Path("type") String deviceType,
            Continuation<? super Response<List<Long>>> continuation);
}
