/*
 * Patrol instance ids from the server: its own id, schema, definition, device, launch timer and
 * start timestamp.
 */
package cz.velverio.tg.app.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PatrolInstanceDto {
    /**
     * Read and written under the JSON key id.
     */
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
    public long mobileDeviceId;
    @Expose
    public long patrolLaunchTimerId;

    /**
     * Uses short labels to keep the log line compact, for example PatrolInstanceDto[serverId = 7,
     * defId = 3, scheId = 4, ...].
     */
    @Override
    public String toString() {
        return PatrolInstanceDto.class.getSimpleName() + "[" +
                "serverId = " + serverId +
                ", defId = " + patrolDefinitionId +
                ", scheId = " + patrolDefinitionSchemaId +
                ", startTimestamp = " + startTimestamp +
                ", mobileId = " + mobileDeviceId +
                ", timerId = " + patrolLaunchTimerId + "]";
    }
}
