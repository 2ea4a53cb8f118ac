/*
 * Retrofit declarations for the patrol REST endpoints: starting, modifying, stopping and checking
 * patrol instances, completing tasks, adding custom checkpoints, and reading instances,
 * checkpoints, tasks, definitions, schemas and launch timers. Methods returning Call are run by
 * the caller with execute or enqueue, while those taking a Continuation and returning Object are
 * Kotlin suspend functions seen from Java that resolve to a Response. modifyPatrol and stopPatrol
 * hit the same PUT URL and differ only in the body DTO. Every method except patrolDefinitionList
 * and patrolLaunchTimerList sends X-Include-Removed: true, and the two instance-list calls fix
 * their X-Query filter in annotations.
 */
package cz.velverio.tg.app.service;

import cz.velverio.tg.app.dto.CustomCheckpointInstanceDto;
import cz.velverio.tg.app.dto.ManualStartPatrolInstanceDto;
import cz.velverio.tg.app.dto.PatrolInstanceContinueDto;
import cz.velverio.tg.app.dto.PatrolInstanceDto;
import cz.velverio.tg.app.dto.PatrolInstanceModificationDto;
import cz.velverio.tg.app.dto.PatrolInstanceStartDto;
import cz.velverio.tg.app.dto.PatrolInstanceStopDto;
import cz.velverio.tg.app.dto.TaskInstanceCompleteDto;
import cz.velverio.tg.app.model.CheckpointInstance;
import cz.velverio.tg.app.model.PatrolDefinition;
import cz.velverio.tg.app.model.PatrolDefinitionSchema;
import cz.velverio.tg.app.model.PatrolLaunchTimer;
import cz.velverio.tg.app.model.TaskInstance;
import cz.velverio.tg.app.repo.patrol.dto.PatrolCheckpointInstanceDto;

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
import retrofit2.http.Query;

/**
 * Retrofit service interface for communication with patrol-related REST API
 */
public interface PatrolApi {

    // Performs POST /api/patrol-instances, which starts a new patrol
    @Headers({"X-Include-Removed: true"})
    @POST("/api/patrol-instances")
    Call<Void> startPatrol(@Header("X-Request-Id") String reqId, @Body PatrolInstanceStartDto startDto);

    // Performs PUT /api/patrol-instances/{patrolInstanceId}
    @Headers({"X-Include-Removed: true"})
    @PUT("/api/patrol-instances/{patrolInstanceId}")
    Call<Void> modifyPatrol(@Header("X-Request-Id") String reqId, @Path("patrolInstanceId") long patrolInstanceId,
                            @Body PatrolInstanceModificationDto dto);

    // Performs PUT /api/patrol-instances/{patrolInstanceId}, which stops a patrol
    @Headers({"X-Include-Removed: true"})
    @PUT("/api/patrol-instances/{patrolInstanceId}")
    Call<Void> stopPatrol(@Header("X-Request-Id") String reqId, @Path("patrolInstanceId") long patrolInstanceId,
                          @Body PatrolInstanceStopDto stopDto);

    // Performs PUT /api/patrol-instances/{patrolInstanceId}/checkpoint-instances/{checkpointInstanceId}
    @Headers({"X-Include-Removed: true"})
    @PUT("/api/patrol-instances/{patrolInstanceId}/checkpoint-instances/{checkpointInstanceId}")
    Call<Void> checkPatrol(
        @Header("X-Request-Id") String reqId,
        @Path("patrolInstanceId") long patrolInstanceId,
        @Path("checkpointInstanceId") long checkpointInstanceId,
        @Body PatrolInstanceContinueDto continueDto
    );

    // Performs PUT /api/patrol-instances/{patrolInstanceId}/checkpoint-instances/{checkpointInstanceId}/task-instances/{taskInstanceId}
    @Headers({"X-Include-Removed: true"})
    @PUT("/api/patrol-instances/{patrolInstanceId}/checkpoint-instances/{checkpointInstanceId}/task-instances/{taskInstanceId}")
    Call<Void> completeTask(
        @Header("X-Request-Id") String reqId,
        @Path("patrolInstanceId") long patrolInstanceId,
        @Path("checkpointInstanceId") long checkpointInstanceId,
        @Path("taskInstanceId") long taskInstanceId,
        @Body TaskInstanceCompleteDto taskInstanceCompleteDto
    );

    // Performs POST /api/patrol-instances/{patrolInstanceId}/checkpoint-instances
    @Headers({"X-Include-Removed: true"})
    @POST("/api/patrol-instances/{patrolInstanceId}/checkpoint-instances")
    Call<Void> checkPatrolCustom(
        @Header("X-Request-Id") String reqId,
        @Path("patrolInstanceId") long patrolInstanceId,
        @Body CustomCheckpointInstanceDto customCheckpointInstanceDto
    );

    // Performs GET /api/patrol-instances/{patrolInstanceId}/checkpoint-instances
    @Headers({"X-Include-Removed: true"})
    @GET("/api/patrol-instances/{patrolInstanceId}/checkpoint-instances")
    Call<List<PatrolCheckpointInstanceDto>> getCheckpointInstanceList(
        @Path("patrolInstanceId") long patrolInstanceId,
        @Query("detail") boolean detail
    );

    /**
     * Hits the same URL with the same detail query as getCheckpointInstanceList but maps the JSON
     * into the CheckpointInstance model instead of PatrolCheckpointInstanceDto.
     */
    @Deprecated
    @Headers({"X-Include-Removed: true"})
    @GET("/api/patrol-instances/{patrolInstanceId}/checkpoint-instances")
    Call<List<CheckpointInstance>> deprecatedGetCheckpointInstanceList(
        @Path("patrolInstanceId") long patrolInstanceId,
        @Query("detail") boolean detail
    );

    // Performs GET /api/patrol-instances/{patrolInstanceId}/checkpoint-instances/{checkpointInstanceId}/task-instances
    @Headers({"X-Include-Removed: true"})
    @GET("/api/patrol-instances/{patrolInstanceId}/checkpoint-instances/{checkpointInstanceId}/task-instances")
    Call<List<TaskInstance>> getTaskInstanceList(
        @Path("patrolInstanceId") long patrolInstanceId,
        @Path("checkpointInstanceId") long checkpointInstanceId
    );

    // Performs GET /api/patrol-instances/{patrolInstanceId}
    @Headers({"X-Include-Removed: true"})
    @GET("/api/patrol-instances/{patrolInstanceId}")
    Call<ManualStartPatrolInstanceDto> getPatrolInstance(
        @Path("patrolInstanceId") long patrolInstanceId,
        @Query("detail") boolean detail
    );

    // Performs GET /api/patrol-instances with proper headers X-Query
    @Headers({"X-Include-Removed: true", "X-Query: endTimestamp=is=null"})
    @GET("/api/patrol-instances")
    Call<List<PatrolInstanceDto>> getPatrolInstanceList();

    // Performs GET /api/patrol-instances with proper headers X-Query
    @Headers({"X-Include-Removed: true", "X-Query: patrolLaunchTimer=is=notnull and endTimestamp=is=null"})
    @GET("/api/patrol-instances")
    Call<List<PatrolInstanceDto>> getPatrolInstanceListStartedByServerTimer();

    /**
     * Takes its path from the URL_PATROL_DEFINITIONS constant and, unlike most calls here, does
     * not send X-Include-Removed. Returning Response lets the caller inspect a non-2xx status and
     * its error body instead of catching an HTTP exception.
     */
    @GET(URL_PATROL_DEFINITIONS)
    Object patrolDefinitionList(Continuation<? super Response<List<PatrolDefinition>>> continuation);

    /**
     * Retrofit turns the boolean into the query text true or false, so definition 7 with detail
     * set requests /api/patrol-definitions/7/schemas/latest?detail=true.
     */
    @GET("/api/patrol-definitions/{patrolDefinitionId}/schemas/latest")
    @Headers(value = {"X-Include-Removed: true"})
    Object patrolDefinitionSchemaLatest(
        @Path("patrolDefinitionId") long patrolDefinitionId,
        @Query("detail") final boolean detail,
        Continuation<? super Response<PatrolDefinitionSchema>> continuation
    );

    /**
     * The filter comes in as a per-call X-Query header rather than a fixed annotation, so the
     * caller builds the whole query string.
     */
    @GET("/api/patrol-launch-timers")
    Object patrolLaunchTimerList(
        @Header("X-Query") String query,
        Continuation<? super Response<List<PatrolLaunchTimer>>> continuation
    );

    /**
     * Interface fields are implicitly public static final, and as a compile-time constant String
     * this value can be used inside the GET annotation above.
     */
    public static final String URL_PATROL_DEFINITIONS = "/api/patrol-definitions";

    /**
     * Nested holder with a private constructor and one shared INSTANCE; it declares no behaviour
     * of its own.
     */
    public static final class Companion {
        private Companion() {

        }

        /**
         * Package-private, created once when Companion is initialized.
         */
        static final Companion INSTANCE = new Companion();

    }

    /**
     * An interface field is implicitly public static final, so this is a single shared reference
     * to Companion.INSTANCE rather than one per implementation.
     */
    Companion companion = Companion.INSTANCE;
}
