/*
 * Stored run of a patrol, created by the patrolman, by a push or by a timer, and linked to a
 * definition schema; its checkpoint instances point back to it by foreign key. Checkpoint progress
 * is always re-read from the database: the next checkpoint is the first unchecked row in rowid
 * order, and the previous one is the checked row with the latest check time. Timer-launched runs
 * carry the launch timer's id, start time, timeout and a user-confirmation flag. State changes go
 * through the update shortcuts, which write columns by row id and return a freshly loaded copy;
 * stop soft-deletes the row and broadcasts the end of the patrol locally.
 */
package cz.velverio.tg.app.model;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;

import java.util.Date;
import java.util.List;

@Table(name="PatrolInstances")
public class PatrolInstance extends ServerDeletableModel<PatrolInstance> {
    // LOG TAG
    private static final String TAG = PatrolInstance.class.getName();

    public enum CreatedBy {
        PATROLMAN,
        PUSH_MANUAL,
        PUSH_TIMER,
        LOCAL_TIMER
    }

    @Column(name = "CreatedBy")
    @Expose
    public CreatedBy createdBy;

    @Column(name = "Name")
    @Expose
    public String name;

    @Column(name = "Priority")
    @Expose
    public int priority;

    /**
     * Deleting the referenced schema row also deletes this instance.
     */
    @Column(name = "PatrolDefinitionSchema", onDelete = Column.ForeignKeyAction.CASCADE)
    @Expose
    public PatrolDefinitionSchema patrolDefinitionSchema;

    @Column(name="CreatedAt")
    @Expose
    public Long createdAt;

    @Column(name="ContinuedAt")
    @Expose
    public Long continuedAt;

    @Column(name = "LastCheckAt")
    @Expose
    public Long lastCheckAt;

    @Column(name = "NotStartedEventCheckDate") @Expose
    public Long notStartedEventCheckDate;

    @Column(name = "AlreadyLinkedWithPush") @Expose
    public int alreadyLinkedWithPush;

    @Column(name = "StartedByServer") @Expose
    public boolean startedByServer;

    @Column(name = "PersonServerId") @Expose
    public long personServerId;

    @Column(name = "SuspendedTime") @Expose
    public long suspendedTime;

    @Column(name = "PatrolLaunchTimerServerId") @Expose
    public long patrolLaunchTimerServerId;
    @Column(name = "PatrolLaunchTimerStartTimestamp") @Expose
    public Long patrolLaunchTimerStartTimestamp;
    @Column(name = "PatrolLaunchTimerStartTimeout") @Expose
    public Long patrolLaunchTimerStartTimeout;
    @Column(name = "PatrolLaunchTimerUserConfirm") @Expose
    public boolean patrolLaunchTimerUserConfirm;

    /**
     * This list is filled from JSON only; stored checkpoints come from getCheckpointList.
     */
    @Expose
    public List<CheckpointInstance> checkpoints;

    public CheckpointInstance getNextCheckpoint() {

        // Each call queries the database again. The result is null when there are no checkpoints
        // or when every checkpoint already has a check time.
        for (CheckpointInstance checkpoint:this.getCheckpointList()) {
            if (checkpoint.checkedAt == null) {
                return checkpoint;
            }
        }

        // no return? let's return null then
        return null;
    }

    public CheckpointInstance getPrevCheckpoint() {

        CheckpointInstance prevCheckpoint = null;
        // Only a strictly later time replaces the candidate, so on a tie the earlier row by rowid
        // is kept. With check times 100, 300 and 300, the second row wins.
        for (CheckpointInstance checkpoint:this.getCheckpointList()) {
            if (checkpoint.checkedAt != null) {
                if (prevCheckpoint == null) {
                    prevCheckpoint = checkpoint;
                }else if (new Date(checkpoint.checkedAt).after(new Date(prevCheckpoint.checkedAt))) {
                    prevCheckpoint = checkpoint;
                }
            }
        }

        return prevCheckpoint;
    }

    public List<CheckpointInstance> getCheckpointList() {
        return new Select().from(CheckpointInstance.class).where("PatrolInstance = ? ", this.getId()).orderBy("RowId").execute();
    }

    public boolean isCreatedByTimer() {
        // A null creator, PATROLMAN or PUSH_MANUAL all count as not created by a timer.
        return createdBy != null && (createdBy.equals(CreatedBy.PUSH_TIMER) || createdBy.equals(CreatedBy.LOCAL_TIMER));
    }

    public boolean isNotConfirmedByUser() {
        // A launch timer id of zero or less means the run was not timer-launched, so such a run
        // never needs confirmation.
        return (patrolLaunchTimerServerId > 0) && !patrolLaunchTimerUserConfirm;
    }

    public long msBetweenTimerLaunchStartAndCheck() {
        // With a start of 1000 and a last check of 61000 the result is 60000 ms. If either value
        // is missing the result is 0, and a check before the start gives a negative value.
        if ((lastCheckAt != null) && (patrolLaunchTimerStartTimestamp != null)) {
            return lastCheckAt - patrolLaunchTimerStartTimestamp;
        } else {
            return 0;
        }
    }

    @Override
    public String toString() {
        return String.format("%s [serverId = %s, id = %s, createdBy = %s, name = %s, priority = %s, patrolDefinitionSchema = %s, createdAt = %s, deletedAt = %s, continuedAt = %s, startedByServer = %s, patrolLaunchTimerServerId = %s, patrolLaunchTimerStartTimestamp = %s, patrolLaunchTimerUserConfirm = %s]",
                PatrolInstance.class.getSimpleName(), serverId, getId(), createdBy, name, priority, patrolDefinitionSchema, createdAt, deletedAt, continuedAt, startedByServer, patrolLaunchTimerServerId, patrolLaunchTimerStartTimestamp, patrolLaunchTimerUserConfirm);
    }

    // MODEL UPDATING SHORTCUTS ----------------------------------------------------------------------------------------------------------------------------

    public PatrolInstance stop(Context context) {
        // This is a soft delete: DeletedAt is set to now and the row stays. The broadcast goes out
        // only after the update and is skipped when context is null.
        PatrolInstance stopped = update("DeletedAt = ?", System.currentTimeMillis());
        if (context != null) LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("broadcast.patrol.end"));
        return stopped;
    }

    public PatrolInstance updateLastCheck(long timestamp) {
        // Recording a check resets SuspendedTime to 0.
        PatrolInstance updated = update("LastCheckAt = ?, SuspendedTime = ?", timestamp, 0);
        return updated;
    }

    public PatrolInstance updateLink(String serverId) {
        // The server id is bound as the given string, and AlreadyLinkedWithPush is set to 1, so
        // that int column works as a flag.
        PatrolInstance updated = update("ServerId = ?, AlreadyLinkedWithPush = ?", serverId, 1);
        return updated;
    }

    public PatrolInstance updateNotStarted(long value) {
        PatrolInstance updated = update("NotStartedEventCheckDate = ?", value);
        return updated;
    }

    public PatrolInstance updatePerson(long personServerId) {
        PatrolInstance updated = update("PersonServerId = ?", personServerId);
        return updated;
    }

    public PatrolInstance updateStartedByServer() {
        // This writes false, which clears the StartedByServer flag.
        PatrolInstance updated = update("StartedByServer = ?", false);
        return updated;
    }

    public PatrolInstance updateSuspendTimeAndPerson(long suspendedTime, long personServerId) {
        PatrolInstance updated = update("SuspendedTime = ?, PersonServerId = ?", suspendedTime, personServerId);
        return updated;
    }

    public PatrolInstance updateUserConfirm() {
        // Once this is set, isNotConfirmedByUser returns false on the returned copy.
        PatrolInstance updated = update("PatrolLaunchTimerUserConfirm = ?", 1);
        return updated;
    }
}
