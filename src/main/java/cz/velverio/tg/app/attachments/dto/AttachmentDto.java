/*
 * Plain carrier of an attachment's ids, file name, capture position, creation time, checksum
 * bytes, size and version, with no behavior.
 */
package cz.velverio.tg.app.attachments.dto;

public class AttachmentDto {
    public Long id;
    public Long patrolInstanceId;
    public String fileName;
    public Double latitude;
    public Double longitude;
    public Float accuracy;
    public Long creationTime;
    public byte[] sha256sum;
    public Long finalSize;
    public Integer version;
}
