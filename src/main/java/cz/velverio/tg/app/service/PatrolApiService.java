/*
 * Retrofit endpoints for patrol data. Write calls (start, stop, update, task completion,
 * checkpoint continuation and custom checkpoints) each pass a caller-supplied id in the
 * X-Request-Id header and return Call<Void>. Read calls fetch launch timers, definitions, schemas
 * and nested instances. Paths begin with a slash, so Retrofit resolves them against the host of
 * its base URL and drops any path that base URL carries. Each method only builds a Call, and
 * nothing is sent until that Call is executed or enqueued.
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

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PatrolApiService {

    /**
     * Creates a patrol instance by POST to the collection, so no instance id goes in the path,
     * unlike the PUT calls below that address an existing instance.
     */
    @Headers("X-Include-Removed: true")
    @POST("/api/patrol-instances")
    Call<Void> startPatrolInstance(@Header("X-Request-Id") String patrolInstanceUuid,
                                   @Body PatrolInstanceStartDto patrolInstanceStartDto);

    /**
     * Stop and update send a PUT to the same path; only the body type differs between them,
     * PatrolInstanceStopDto here and PatrolInstanceModificationDto below.
     */
    @Headers("X-Include-Removed: true")
    @PUT("/api/patrol-instances/{patrolInstanceId}")
    Call<Void> stopPatrolInstance(@Header("X-Request-Id") String patrolInstanceUuid,
                                  @Path("patrolInstanceId") long patrolInstanceId,
                                  @Body PatrolInstanceStopDto patrolInstanceStopDto);

    @Headers("X-Include-Removed: true")
    @PUT("/api/patrol-instances/{patrolInstanceId}")
    Call<Void> updatePatrolInstance(@Header("X-Request-Id") String patrolInstanceUuid,
                                    @Path("patrolInstanceId") long patrolInstanceId,
                                    @Body PatrolInstanceModificationDto patrolInstanceModificationDto);

    /**
     * Addresses a task through all three ids: for example, patrol 5, checkpoint 7 and task 9 give
     * /api/patrol-instances/5/checkpoint-instances/7/task-instances/9.
     */
    @Headers("X-Include-Removed: true")
    @PUT("/api/patrol-instances/{patrolInstanceId}/checkpoint-instances/{checkpointInstanceId}/task-instances/{taskInstanceId}")
    Call<Void> completeTaskInstance(
            @Header("X-Request-Id") String taskInstanceUuid,
            @Path("patrolInstanceId") long patrolInstanceId,
            @Path("checkpointInstanceId") long checkpointInstanceId,
            @Path("taskInstanceId") long taskInstanceId,
            @Body TaskInstanceCompleteDto taskInstanceCompleteDto
    );

    /**
     * PUT on a single checkpoint instance; the value passed as checkpointInstanceUuid goes out as
     * X-Request-Id.
     */
    @Headers("X-Include-Removed: true")
    @PUT("/api/patrol-instances/{patrolInstanceId}/checkpoint-instances/{checkpointInstanceId}")
    Call<Void> continueCheckpointInstance(
            @Header("X-Request-Id") String checkpointInstanceUuid,
            @Path("patrolInstanceId") long patrolInstanceId,
            @Path("checkpointInstanceId") long checkpointInstanceId,
            @Body PatrolInstanceContinueDto patrolInstanceContinueDto
    );

    /**
     * POST to the checkpoint collection of one patrol instance adds a checkpoint described by
     * CustomCheckpointInstanceDto.
     */
    @Headers("X-Include-Removed: true")
    @POST("/api/patrol-instances/{patrolInstanceId}/checkpoint-instances")
    Call<Void> createCustomCheckpointInstance(
            @Header("X-Request-Id") String checkpointInstanceUuid,
            @Path("patrolInstanceId") long patrolInstanceId,
            @Body CustomCheckpointInstanceDto customCheckpointInstanceDto
    );

    /**
     * The caller supplies the filter as the X-Query header, and unlike most calls here this one
     * sends no X-Include-Removed header.
     */
    @GET("/api/patrol-launch-timers")
    Call<List<PatrolLaunchTimer>> listPatrolLaunchTimers(
            @Header("X-Query") String query
    );

    /**
     * The filter is fixed: it asks only for instances with a non-null patrolLaunchTimer and a null
     * endTimestamp.
     */
    @Headers({"X-Include-Removed: true", "X-Query: patrolLaunchTimer=is=notnull and endTimestamp=is=null"})
    @GET("/api/patrol-instances")
    Call<List<PatrolInstanceDto>> listActivePatrolInstances();

    /**
     * Takes no filter and, like listPatrolLaunchTimers, omits X-Include-Removed.
     */
    @GET("/api/patrol-definitions")
    Call<List<PatrolDefinition>> listPatrolDefinitions();

    /**
     * The detail flag becomes a query parameter: for example, id 12 with true requests
     * /api/patrol-instances/12?detail=true.
     */
    @GET("/api/patrol-instances/{patrolInstanceId}")
    @Headers("X-Include-Removed: true")
    Call<ManualStartPatrolInstanceDto> getManualStartPatrolInstance(
            @Path("patrolInstanceId") long patrolInstanceId,
            @Query("detail") boolean detail
    );

    @Headers("X-Include-Removed: true")
    @GET("/api/patrol-definitions/{patrolDefinitionId}")
    Call<PatrolDefinition> getPatrolDefinition(
            @Path("patrolDefinitionId") long patrolDefinitionId
    );

    /**
     * Fetches only the schema under the latest subpath of a definition, with the same detail query
     * parameter.
     */
    @GET("/api/patrol-definitions/{patrolDefinitionId}/schemas/latest")
    @Headers("X-Include-Removed: true")
    Call<PatrolDefinitionSchema> getLatestPatrolDefinitionSchema(
            @Path("patrolDefinitionId") long patrolDefinitionId,
            @Query("detail") boolean detail
    );

    /**
     * Uses the same path and detail parameter as the deprecated listCheckpointInstances below; the
     * two differ only in the element type the response is read into.
     */
    @GET("/api/patrol-instances/{patrolInstanceId}/checkpoint-instances")
    @Headers("X-Include-Removed: true")
    Call<List<PatrolCheckpointInstanceDto>> listPatrolCheckpointInstances(
            @Path("patrolInstanceId") long patrolInstanceId,
            @Query("detail") boolean detail
    );

    /**
     * Lists the tasks of one checkpoint instance, so both parent ids are required in the path.
     */
    @GET("/api/patrol-instances/{patrolInstanceId}/checkpoint-instances/{checkpointInstanceId}/task-instances")
    @Headers("X-Include-Removed: true")
    Call<List<TaskInstance>> listTaskInstances(
            @Path("patrolInstanceId") long patrolInstanceId,
            @Path("checkpointInstanceId") long checkpointInstanceId
    );

    @Deprecated
    @GET("/api/patrol-instances/{patrolInstanceId}/checkpoint-instances")
    @Headers("X-Include-Removed: true")
    Call<List<CheckpointInstance>> listCheckpointInstances(
            @Path("patrolInstanceId") long patrolInstanceId,
            @Query("detail") boolean detail
    );

}
