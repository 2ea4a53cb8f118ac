package cz.velverio.tg.app.dto;

import com.google.gson.annotations.Expose;

/**
 * Auxiliary class for creating custom CheckpointInstance DTOs to upload to the server.
 */
public class CustomCheckpointInstanceDto {

    @Expose
    public String _type;

    @Expose
    public long checkTimestamp;

    @Expose
    public long patrolTagId;

    /**
     * Boxed so a checkpoint without a form can leave it null.
     */
    @Expose
    public Long formInstanceId;

    /**
     * Location is boxed and may stay null, unlike the primitive timestamp and tag id.
     */
    @Expose
    public Double latitude;

    @Expose
    public Double longitude;

    @Expose
    public Float accuracy;
}
