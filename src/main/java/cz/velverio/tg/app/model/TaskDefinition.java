/*
 * Stores a task that belongs to a checkpoint definition, with its description, repeatable flag and
 * row position, as a soft-deletable server model.
 */
package cz.velverio.tg.app.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Entity representing a task assigned to a checkpoint.
 */
@Table(name = "TaskDefinitions")
public class TaskDefinition extends ServerDeletableModel<TaskDefinition> {

    @Column(name = "Description")
    @Expose
    @SerializedName("description")
    public String description;

    @Column(name = "Repeatable")
    @Expose
    @SerializedName("repeatable")
    public boolean repeatable;

    @Column(name = "RowId")
    @Expose
    public int rowId;

    /**
     * Deleting the owning checkpoint definition deletes its task definitions through CASCADE, and
     * any task instances that reference them follow by their own cascade.
     */
    @Column(name = "CheckpointDefinition", onDelete = Column.ForeignKeyAction.CASCADE)
    @Expose
    public CheckpointDefinition checkpointDefinition;

    @Override
    public String toString() {
        return TaskDefinition.class.getSimpleName() + " [serverId = " + serverId + ", id = " + getId() + ", description = " + description + ", repeatable = " + repeatable + ", rowId = " + rowId + ", checkpointDefinition = " + checkpointDefinition + "]";
    }

}
