package cz.velverio.tg.app.dto;

import com.google.gson.annotations.Expose;

/**
 * DTO for continuing patrol instance of some patrol definition
 */
public class PatrolInstanceContinueDto {

    /**
     * Location fields are boxed and may be null; the timestamp is always sent.
     */
    @Expose
    public Double latitude;

    @Expose
    public Double longitude;

    @Expose
    public Float accuracy;

    // performed timestamp of continuing the patrol
    @Expose
    public long checkTimestamp;

    // optionally entered check form
    @Expose
    public Long formInstanceId;
}
