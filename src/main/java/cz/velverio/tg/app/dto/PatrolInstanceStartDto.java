/*
 * Request to start a patrol; patrolLaunchTimerId is boxed, so it may be null.
 */
package cz.velverio.tg.app.dto;

import com.google.gson.annotations.Expose;

public class PatrolInstanceStartDto {
    @Expose
    public long patrolDefinitionId;
    @Expose
    public long patrolDefinitionSchemaId;
    @Expose
    public Long patrolLaunchTimerId;
    @Expose
    public long startTimestamp;
}
