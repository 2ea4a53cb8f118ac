/*
 * Retrofit endpoints for standalone tasks: updating one task, reading status types, listing tasks
 * that are not closed, and downloading an attachment.
 */
package cz.velverio.tg.app.service;

import cz.velverio.tg.app.dto.StandaloneTaskDto;
import cz.velverio.tg.app.model.StandaloneTask;
import cz.velverio.tg.app.model.StandaloneTaskStatusType;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface StandaloneTaskApiService {

    /**
     * Sends a StandaloneTaskDto as JSON with the caller's requestId as X-Request-Id, and the task
     * id goes into the path.
     */
    @Headers({"Content-Type: application/json", "X-Include-Removed: true"})
    @PUT("/api/standalone-task-instances/{standaloneTaskId}")
    Call<Void> updateStandaloneTask(@Header("X-Request-Id") String requestId,
                                    @Path("standaloneTaskId") long standaloneTaskId,
                                    @Body StandaloneTaskDto standaloneTask);

    @GET("/api/standalone-task-status-types")
    Call<List<StandaloneTaskStatusType>> listStandaloneTaskStatusTypes();

    @GET("/api/standalone-task-status-types/{id}")
    Call<StandaloneTaskStatusType> get(@Path("id") long id);

    /**
     * The fixed X-Query filter excludes tasks whose processState is CLOSED, so getAll does not
     * return every task.
     */
    @GET("/api/standalone-task-instances")
    @Headers("X-Query: processState!=CLOSED")
    Call<List<StandaloneTask>> getAll();

    /**
     * Returns the raw OkHttp ResponseBody, so the attachment bytes are not converted; the body
     * holds an open stream that the caller has to close after reading.
     */
    @GET("/api/standalone-task-instances/{taskId}/attachments/{attachmentId}")
    Call<ResponseBody> getAttachment(@Path("taskId") long taskId,
                                     @Path("attachmentId") long attachmentId);
}
