/*
 * Gson model of attachment metadata. Only @Expose fields are used when Gson is set to require the
 * annotation, and boxed types let absent values stay null.
 */
package cz.velverio.tg.app.repo.attachments.dto;

import com.google.gson.annotations.Expose;

public class AttachmentDto {

    @Expose
    public Long id;

    @Expose
    public String fileName;

    @Expose
    public Integer version;

    @Expose
    public Long creationTime;

    @Expose
    public Long finalSize;

    @Expose
    public Double latitude;

    @Expose
    public Double longitude;

    @Expose
    public Float accuracy;

    @Expose
    public Long patrolInstanceId;

    @Expose
    public byte[] sha256sum;

    @Expose
    public Boolean hidden;

}
