package cz.velverio.tg.app.dto;

import com.google.gson.annotations.Expose;

/**
 * DTO for enabling updates to created standalone tasks
 */
public class StandaloneTaskUpdateDto {
    /**
     * Boxed ids may stay null and are then omitted by Gson.
     */
    @Expose
    public Long patrolInstanceId;

    @Expose
    public Long checkpointInstanceId;

    @Expose
    public Long formInstanceId;

    @Expose
    public Long statusId;

    @Expose
    public long modificationOccurred;
}
