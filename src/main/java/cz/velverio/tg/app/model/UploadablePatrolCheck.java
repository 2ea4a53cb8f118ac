/*
 * Records a checkpoint visit during a patrol, linking the checkpoint instance and an optional
 * filled form, for upload as a PatrolInstanceContinueDto. upload first fills the DTO from the
 * inherited creation time and location. It then needs the checkpoint's patrol instance to have a
 * server id of at least 1. If the checkpoint instance, its patrol instance or that id is missing,
 * it logs an error and returns true.
 */
package cz.velverio.tg.app.model;

import android.util.Log;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import cz.velverio.tg.app.dto.PatrolInstanceContinueDto;
import cz.velverio.tg.app.service.UploadService;

@Table(name = "UploadablePatrolCheck")
@Deprecated
public class UploadablePatrolCheck extends Uploadable {

    private static final String TAG = UploadablePatrolCheck.class.getName();


    @Column(name = "FormInstance", onDelete = Column.ForeignKeyAction.CASCADE)
    public FormInstance formInstance;

    @Column(name = "CheckpointInstance", onDelete = Column.ForeignKeyAction.CASCADE)
    public CheckpointInstance checkpointInstance;


    /**
     * Constructs new empty UploadablePatrolCheck.
     */
    public UploadablePatrolCheck() { super(); }

    public UploadablePatrolCheck(Principal principal) {
        super(principal);
    }

    @Override
    public String toString() {
        return UploadablePatrolCheck.class.getSimpleName() + " [id = " + getId() + ", checkpointInstance = " + checkpointInstance + ", formInstance = " + formInstance + "]";
    }

    @Override
    public boolean upload(UploadService uploadService) {

        // build the dto
        final PatrolInstanceContinueDto dto = new PatrolInstanceContinueDto();
        dto.checkTimestamp = createdAt;
        dto.latitude = latitude;
        dto.longitude = longitude;
        dto.accuracy = accuracy;
        // A form without a server id does not stop the check: formInstanceId stays null and only a
        // warning is logged.
        if (formInstance != null) {
            if (formInstance.serverId > 0) {
                dto.formInstanceId = formInstance.serverId;
            } else {
                dto.formInstanceId = null;
                Log.w(TAG, "action=upload status=WARN reason='required dependency formInstanceId not met!' value=" + this);
            }
        }

        // check dependencies
        if (checkpointInstance != null) {
            final PatrolInstance patrolInstance = checkpointInstance.patrolInstance;
            if (patrolInstance != null && patrolInstance.serverId >= 1L) {
                throw null;
            }
        }

        // Reached only when the checkpoint instance, its patrol instance, or that patrol's server
        // id fails the test above.
        Log.e(TAG, "error with " + toString());
        return true;
    }
}
