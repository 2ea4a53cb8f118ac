/*
 * Retrofit declarations for standalone task instances and their status types. completeTask and
 * getAttachment return a Call the caller runs; the rest are Kotlin suspend functions resolving to
 * a Response the caller checks for success.
 */
package cz.velverio.tg.app.service;

import cz.velverio.tg.app.dto.StandaloneTaskUpdateDto;
import cz.velverio.tg.app.model.StandaloneTaskStatusType;
import cz.velverio.tg.app.repo.task.dto.StandaloneTaskDto;

import java.util.List;

import kotlin.coroutines.Continuation;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface StandaloneTaskApi {

    /**
     * Completion is a PUT of the update DTO with an explicit JSON content type and a
     * caller-supplied request id.
     */
    @Headers({"Content-Type: application/json", "X-Include-Removed: true"})
    @PUT("/api/standalone-task-instances/{standaloneTaskId}")
    Call<Void> completeTask(
            @Header("X-Request-Id") String reqId,
            @Path("standaloneTaskId") long standaloneTaskId,
            @Body StandaloneTaskUpdateDto taskUpdateDto
    );

    /**
     * Returns the attachment as a raw body, which the caller must close after reading.
     */
    @Deprecated
    @GET("/api/standalone-task-instances/{taskId}/attachments/{attachmentId}")
    Call<ResponseBody> getAttachment(@Path("taskId") long taskId, @Path("attachmentId") long attachmentId);

    /**
     * Create one request to server via this method. Get the task list matching the query
     */
    @GET("/api/standalone-task-instances")
    Object getOpenedStandaloneTasks(
        @Header("X-Query") String query, // Sets the filter for the returned task list
        Continuation<? super Response<List<StandaloneTaskDto>>> continuation
    );

    /**
     * Fetches one task by server id into the same DTO the list call uses.
     */
    @GET("/api/standalone-task-instances/{serverId}")
    Object getByServerId(
            @Path("serverId") long serverId,
            Continuation<? super Response<StandaloneTaskDto>> continuation
    );

    /**
     * Fetches a single status type by id; statusTypes below returns the full list.
     */
    @GET("/api/standalone-task-status-types/{id}")
    Object getStandaloneTaskStatusType(
            @Path("id") long typeId,
            Continuation<? super Response<StandaloneTaskStatusType>> continuation
    );

    @GET("/api/standalone-task-status-types")
    Object statusTypes(Continuation<? super Response<List<StandaloneTaskStatusType>>> continuation);
}
