/*
 * Marks the end of a patrol instance as a pending row and builds a PatrolInstanceStopDto for it.
 * upload needs a linked patrol instance with a server id of at least 1. Otherwise it logs the
 * reason and returns true.
 */
package cz.velverio.tg.app.model;

import android.util.Log;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import cz.velverio.tg.app.dto.PatrolEndType;
import cz.velverio.tg.app.dto.PatrolInstanceStopDto;
import cz.velverio.tg.app.service.UploadService;

@Table(name = "UploadablePatrolStop")
@Deprecated
public class UploadablePatrolStop extends Uploadable {

    private static final String TAG = UploadablePatrolStop.class.getName();


    @Column(name = "PatrolInstance", onDelete = Column.ForeignKeyAction.CASCADE)
    public PatrolInstance patrolInstance;


    /**
     * Constructs new empty UploadablePatrolStop.
     */
    public UploadablePatrolStop() { super(); }

    public UploadablePatrolStop(Principal principal) {
        super(principal);
    }

    @Override
    public String toString() {
        return UploadablePatrolStop.class.getSimpleName() + " [id = " + getId() + ", patrolInstance = " + patrolInstance + "]";
    }

    @Override
    public boolean upload(UploadService uploadService) {

        if (patrolInstance == null) {
            Log.e(TAG, "patrol instance is null");
            return true;
        } else if (patrolInstance.serverId < 1) {
            // The log shows the actual id, for example 0 for an instance never registered on the
            // server.
            Log.e(TAG, "patrol instance is " + patrolInstance.serverId);
            return true;
        }

        // build patrol instance DTO
        final PatrolInstanceStopDto dto = new PatrolInstanceStopDto();
        // Both end-type fields always get PATROLMAN_LOGOUT, and the end time is this row's
        // inherited creation time rather than the patrol's own data.
        dto.endType = dto.patrolEndType = PatrolEndType.PATROLMAN_LOGOUT;
        dto.endTimestamp = createdAt;
        dto._type = "end";

        throw null;
    }

}
