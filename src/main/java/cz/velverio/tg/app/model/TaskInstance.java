/*
 * Records one performed task inside a checkpoint instance, linked both to the TaskDefinition row
 * and to that definition's server ID. Its helpers rewrite the checkpoint link, the completion time
 * or both server IDs through the inherited update and return the object that update yields.
 */
package cz.velverio.tg.app.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


/**
 * Entity representing task within checkpoint.
 */
@Table(name = "TaskInstances")
public class TaskInstance extends ServerModel<TaskInstance> {

    private static final String TAG = TaskInstance.class.getName();

    /**
     * The JSON key "completionTimestamp" maps to the CompletedAt column; null means the task is
     * not completed yet.
     */
    @Expose
    @SerializedName("completionTimestamp")
    @Column(name = "CompletedAt")
    public Long completedAt;

    /**
     * Server ID of {@link TaskDefinition} entity this {@link TaskInstance} was created from.
     */
    @Expose
    @SerializedName("taskDefinitionId")
    @Column(name = "TaskDefinitionServerId")
    public long taskDefinitionServerId;

    @Expose
    @Column(name = "RowId")
    public int rowId;

    @Expose
    @Column(name = "CheckpointInstance", onDelete = Column.ForeignKeyAction.CASCADE)
    public CheckpointInstance checkpointInstance;

    @Expose
    @Column(name = "TaskDefinition", onDelete = Column.ForeignKeyAction.CASCADE)
    public TaskDefinition taskDefinition;

    @Override
    public String toString() {
        return TaskInstance.class.getSimpleName() + " [serverId = " + serverId + ", id = " + getId() + ", completedAt = " + completedAt + ", taskDefinition = " + taskDefinition + ", checkpointInstance = " + checkpointInstance + "]";
    }

    @SuppressWarnings("SameParameterValue")
    public TaskInstance updateCheckpointInstance(Long checkpointInstanceId) {
        TaskInstance taskInstance = update("CheckpointInstance = ?", checkpointInstanceId);
        return taskInstance;
    }

    @SuppressWarnings("SameParameterValue")
    public TaskInstance updateCompleted(Long completedAtDate) {
        TaskInstance taskInstance = update("CompletedAt = ?", completedAtDate);
        return taskInstance;
    }

    public TaskInstance updateServerIds(long newServerId, long newTaskDefinitionServerId) {
        // Both server IDs are written in one statement, keeping the instance and its definition
        // reference consistent after a sync.
        TaskInstance object = update("ServerId = ?, TaskDefinitionServerId = ?", newServerId, newTaskDefinitionServerId);
        return object;
    }

}
