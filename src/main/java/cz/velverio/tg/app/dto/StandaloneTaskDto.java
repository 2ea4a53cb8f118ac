/*
 * Body sent by updateStandaloneTask: a primitive modificationOccurred plus nullable status and
 * linked instance ids.
 */
package cz.velverio.tg.app.dto;

public class StandaloneTaskDto {
    public long modificationOccurred;
    public Long statusId;
    public Long formInstanceId;
    public Long patrolInstanceId;
    public Long checkpointInstanceId;
}
