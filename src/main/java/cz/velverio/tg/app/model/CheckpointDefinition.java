/*
 * Stored checkpoint within a patrol definition schema, linked to a PatrolTag; deleting either the
 * tag or the schema row cascades to this row. Gson reads and writes the fields marked @Expose, but
 * patrolTagServerId and taskDefinitions have no @Column, so they travel only in JSON and are not
 * persisted in this table. getTaskDefinitions reads the child TaskDefinition rows from the
 * database rather than using the in-memory list.
 */
package cz.velverio.tg.app.model;

import androidx.annotation.NonNull;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Table(name = "CheckpointDefinitions")
public class CheckpointDefinition extends ServerDeletableModel<CheckpointDefinition> {
    /**
     * JSON key is patrolTagId, while the stored link is the patrolTag column below.
     */
    @Expose
    @SerializedName("patrolTagId")
    public long patrolTagServerId;
    @Column(name = "MinimumDuration")
    @Expose
    public Long minimumDuration;
    @Column(name = "MaximumDuration")
    @Expose
    public Long maximumDuration;
    @Column(name = "RowId")
    @Expose
    public int rowId;
    @Column(name = "PatrolTag", onDelete = Column.ForeignKeyAction.CASCADE)
    @Expose
    public PatrolTag patrolTag;
    @Column(name = "PatrolDefinitionSchema", onDelete = Column.ForeignKeyAction.CASCADE)
    @Expose
    public PatrolDefinitionSchema patrolDefinitionSchema;
    @Expose
    public List<TaskDefinition> taskDefinitions;

    /**
     * Matches TaskDefinition rows on this row's local id and sorts them by RowId, whatever the
     * taskDefinitions field holds.
     */
    public List<TaskDefinition> getTaskDefinitions() {
        return new Select().from(TaskDefinition.class)
                .where("CheckpointDefinition = ? ", getId())
                .orderBy("RowId")
                .execute();
    }

    @NonNull
    @Override
    public String toString() {
        return CheckpointDefinition.class.getSimpleName() + " [serverId = " + serverId
                + ", id = " + getId()
                + ", deletedAt = " + deletedAt
                + ", patrolTagServerId = " + patrolTagServerId
                + ", minimumDuration = " + minimumDuration
                + ", maximumDuration = " + maximumDuration
                + ", rowId = " + rowId
                + ", patrolTag = " + patrolTag
                + ", patrolDefinitionSchema = " + patrolDefinitionSchema + "]";
    }
}
