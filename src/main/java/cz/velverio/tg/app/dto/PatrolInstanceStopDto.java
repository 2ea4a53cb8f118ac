/*
 * Patrol stop with an end time, _type, and two end-type fields that are serialized independently.
 */
package cz.velverio.tg.app.dto;

import com.google.gson.annotations.Expose;

public class PatrolInstanceStopDto {
    @Expose
    public long endTimestamp;

    @Expose
    public PatrolEndType endType;

    @Expose
    public PatrolEndType patrolEndType;

    @Expose
    public String _type;
}
