/*
 * Declares the Retrofit endpoints for work shift definitions as Kotlin suspend functions, each
 * taking a Continuation and resuming with a wrapped Response. One lists all definitions; the other
 * lists ids of definitions assigned to a device for one type, given by one of the string
 * constants.
 */
package cz.velverio.tg.app.repo.workshift.remote;

import cz.velverio.tg.app.repo.workshift.dto.WorkShiftDefinitionDto;

import java.util.List;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Retrofit interface for WorkShifts
 */
public interface WorkShiftApi {
    Companion COMPANION = Companion.INSTANCE;

    String WORK_SHIFT_TYPE_LONEWORKER = "loneworker";
    String WORK_SHIFT_TYPE_PERIODIC_CONFIRMATION = "periodic-confirmation";

    @GET("/api/work-shift-definitions")
    Object getWorkShiftDefinitions(Continuation<? super Response<List<WorkShiftDefinitionDto>>> $completion);

    @GET("/api/mobile-devices/{id}/{type}/work-shift-definitions")
    Object getAssignedWorkShiftDefinitions(@Path("id") long deviceServerId, @Path("type")String type, Continuation<? super Response<List<Long>>> $completion);

    /**
     * Empty singleton reachable through COMPANION; it carries no state or members.
     */
    final class Companion {
        static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }

}
