/*
 * Patrol instance started manually, with schema, definition, start time, name, priority and its
 * checkpoint instances held as model objects.
 */
package cz.velverio.tg.app.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import cz.velverio.tg.app.model.CheckpointInstance;

import java.util.List;

public class ManualStartPatrolInstanceDto {

    @Expose
    @SerializedName("id")
    public long serverId;

    @Expose
    public long patrolDefinitionSchemaId;

    @Expose
    public long patrolDefinitionId;

    @Expose
    public long startTimestamp;

    @Expose
    public String name;

    @Expose
    public int priority;

    @Expose
    public List<CheckpointInstance> checkpointInstances;

    public long tenantId;

    @Override
    public String toString() {
        return ManualStartPatrolInstanceDto.class.getSimpleName() + " [serverId = " + serverId + "]";
    }
}
