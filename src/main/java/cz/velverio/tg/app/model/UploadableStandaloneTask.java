/*
 * Queues a status or form change of a standalone task for upload as a StandaloneTaskUpdateDto.
 * upload needs the task to exist with a server id of at least 1 and to have a status type, a form
 * instance, or both; otherwise it logs and returns true. The DTO gets the status and form server
 * ids, with null for whichever is absent, plus the row's creation time. When the task belongs to a
 * patrol, it also gets that patrol's id and the id of its previous checkpoint.
 */
package cz.velverio.tg.app.model;

import android.util.Log;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import cz.velverio.tg.app.dto.StandaloneTaskUpdateDto;
import cz.velverio.tg.app.service.UploadService;

@Table(name = "UploadableStandaloneTask")
@Deprecated
public class UploadableStandaloneTask extends Uploadable {

    /** Tag used for logging */
    private static final String TAG = UploadableStandaloneTask.class.getName();


    @Column(name = "StandaloneTask", onDelete = Column.ForeignKeyAction.CASCADE)
    public StandaloneTask standaloneTask;


    /**
     * Constructs new empty UploadableStandaloneTask
     */
    public UploadableStandaloneTask() { super(); }

    public UploadableStandaloneTask(Principal principal) {
        super(principal);
    }

    @Override
    public String toString() {
        return UploadableStandaloneTask.class.getSimpleName() + " [id = " + getId() + ", standaloneTask = " + standaloneTask + "]";
    }

    @Override
    public boolean upload(UploadService uploadService) {

        if (standaloneTask == null || standaloneTask.serverId < 1L) {
            Log.e(TAG, "[standalone task] error with " + toString());
            return true;
        } else if (standaloneTask.statusType == null && standaloneTask.formInstance == null) {
            Log.e(TAG, "[standalone task] missing status type and form, error with " + toString());
            return true;
        } else {
            final Long statuId;
            // Boxed Longs let an absent status or form reach the DTO as null rather than 0.
            if (standaloneTask.statusType == null) {
                statuId = null;
            } else {
                statuId = standaloneTask.statusType.serverId;
            }
            final Long formInstanceId;
            if (standaloneTask.formInstance == null) {
                formInstanceId = null;
            } else {
                formInstanceId = standaloneTask.formInstance.serverId;
            }

            final StandaloneTaskUpdateDto dto = new StandaloneTaskUpdateDto();
            dto.modificationOccurred = createdAt;
            dto.statusId = statuId;
            dto.formInstanceId = formInstanceId;
            if (standaloneTask.patrolInstance != null) {
                long patrolInstanceId = standaloneTask.patrolInstance.serverId;
                // A patrol not yet registered on the server (id 0 or below) takes the else branch,
                // which logs that it is waiting.
                if (patrolInstanceId > 0) {
                    dto.patrolInstanceId = patrolInstanceId;
                    final CheckpointInstance prevCheckpointInstance = standaloneTask.patrolInstance.getPrevCheckpoint();
                    if (prevCheckpointInstance != null) {
                        // The previous checkpoint is optional; without one, checkpointInstanceId
                        // stays unset while patrolInstanceId is still filled.
                        dto.checkpointInstanceId = standaloneTask.patrolInstance.getPrevCheckpoint().serverId;
                    }
                } else {
                    Log.w(TAG, "patrol instance without server id, waiting...");
                    throw null;
                }
            }

            throw null;
        }
    }
}
