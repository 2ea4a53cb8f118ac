/*
 * Stored visit of one checkpoint during a patrol instance, tying a PatrolInstance to its
 * CheckpointDefinition and recording when it was checked; rows cascade away when either parent is
 * deleted. The query helpers read TaskInstance rows by this row's local id. The update methods
 * write chosen columns through the base class update, using positional ? arguments, and return the
 * resulting instance.
 */
package cz.velverio.tg.app.model;

import androidx.annotation.NonNull;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Table(name = "CheckpointInstances")
public class CheckpointInstance extends ServerModel<CheckpointInstance> {

    private static final String TAG = CheckpointInstance.class.getName();

    @Column(name = "PatrolInstance", onDelete = Column.ForeignKeyAction.CASCADE)
    @Expose
    public PatrolInstance patrolInstance;
    @Column(name = "CheckpointDefinition", onDelete = Column.ForeignKeyAction.CASCADE)
    @Expose
    public CheckpointDefinition checkpointDefinition;
    /**
     * Server id of the definition, kept alongside the local link and serialized as
     * checkpointDefinitionId.
     */
    @Column(name = "CheckpointDefinitionServerId")
    @Expose
    @SerializedName("checkpointDefinitionId")
    public long checkpointDefinitionServerId;
    @Column(name = "RowId")
    @Expose
    public int rowId;
    /**
     * Null means not yet checked, which isNotChecked relies on; the JSON key is checkTimestamp.
     */
    @Column(name="CheckedAt")
    @Expose
    @SerializedName("checkTimestamp")
    public Long checkedAt;
    /**
     * Not a column, so it is filled from JSON only; getTaskList reads the stored tasks instead.
     */
    @Expose
    public List<TaskInstance> taskInstances;

    public CheckpointInstance() {}

    /**
     * Maps the values from the given checkpoint instance into this instance.
     */
    public void clone(CheckpointInstance o) {
        // The local id and taskInstances are not copied, so this row keeps its own identity and
        // task list.
        serverId = o.serverId;
        checkpointDefinitionServerId = o.checkpointDefinitionServerId;
        checkedAt = o.checkedAt;
        patrolInstance = o.patrolInstance;
        checkpointDefinition = o.checkpointDefinition;
        rowId = o.rowId;
    }

    /**
     * Finds task in this checkpoint instance which has the same rowId and is completed.
     */
    public TaskInstance getCompletedTask(TaskInstance task) {
        // Filters on this checkpoint's local id plus the given task's rowId and keeps only rows
        // with CompletedAt set; executeSingle yields at most one row.
        return new Select().from(TaskInstance.class)
                .where("CompletedAt is not null AND CheckpointInstance = ? AND RowId = ?", getId(), task.rowId)
                .executeSingle();
    }

    public List<TaskInstance> getTaskList() {
        return new Select().from(TaskInstance.class)
                .where("CheckpointInstance = ?", getId())
                .orderBy("RowId")
                .execute();
    }

    public boolean isNotChecked() {
        return this.checkedAt == null;
    }

    @NonNull
    @Override
    public String toString() {
        return CheckpointInstance.class.getSimpleName() + " [serverId = " + serverId
                + ", id = " + getId()
                + ", rowId = " + rowId
                + ", checkedAt = " + checkedAt
                + ", checkpointDefinitionServerId = " + checkpointDefinitionServerId
                + ", patrolInstance = " + patrolInstance
                + ", checkpointDefinition = " + checkpointDefinition + "]";
    }

    @NonNull
    public CheckpointInstance updateChecked(long checkedAt) {
        CheckpointInstance ci = update("CheckedAt = ?", checkedAt);
        return ci;
    }

    @NonNull
    public CheckpointInstance updateServerIds(long serverId, long checkpointDefinitionServerId) {
        // Writes both server ids in one statement, bound in the order the placeholders appear.
        CheckpointInstance ci = update(
                "ServerId = ?, CheckpointDefinitionServerId = ?", serverId, checkpointDefinitionServerId);
        return ci;
    }

    @NonNull
    public CheckpointInstance updateRepeatable(long checkedAt, long serverId, long checkpointDefinitionServerId,
                                               Long patrolInstanceLocalId, Long checkpointDefinitionLocalId,
                                               int rowId) {
        // The six values bind to the ? placeholders in order, so the argument list must follow the
        // column order in the SET text; the two local ids fill the PatrolInstance and
        // CheckpointDefinition foreign keys.
        CheckpointInstance ci = update(
                "CheckedAt = ?, ServerId = ?, CheckpointDefinitionServerId = ?, PatrolInstance = ?, CheckpointDefinition = ?, RowId = ?",
                checkedAt, serverId, checkpointDefinitionServerId, patrolInstanceLocalId,
                checkpointDefinitionLocalId, rowId);
        return ci;
    }
}
