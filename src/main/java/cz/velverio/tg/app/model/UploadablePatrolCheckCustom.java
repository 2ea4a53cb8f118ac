/*
 * Records a visit to a custom checkpoint, meaning a patrol tag scanned during a patrol instance
 * with an optional form, for upload as a CustomCheckpointInstanceDto of type custom-basic. upload
 * checks the patrol instance first and then the patrol tag. Each must exist and carry a server id
 * of at least 1, and any failed check logs an error and returns true. The form is optional: a form
 * without a server id only triggers a warning.
 */
package cz.velverio.tg.app.model;

import android.util.Log;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import cz.velverio.tg.app.dto.CustomCheckpointInstanceDto;
import cz.velverio.tg.app.service.UploadService;

@Table(name = "UploadablePatrolCheckCustom")
@Deprecated
public class UploadablePatrolCheckCustom extends Uploadable {

    private static final String TAG = UploadablePatrolCheckCustom.class.getName();


    @Column(name = "PatrolInstance", onDelete = Column.ForeignKeyAction.CASCADE)
    public PatrolInstance patrolInstance;

    @Column(name = "PatrolTag", onDelete = Column.ForeignKeyAction.CASCADE)
    public PatrolTag patrolTag;

    @Column(name = "FormInstance", onDelete = Column.ForeignKeyAction.CASCADE)
    public FormInstance formInstance;


    /**
     * Constructs new empty UploadablePatrolCheckCustom.
     */
    public UploadablePatrolCheckCustom() { super(); }

    public UploadablePatrolCheckCustom(Principal principal) {
        super(principal);
    }

    @Override
    public String toString() {
        return UploadablePatrolCheckCustom.class.getSimpleName() + " [id = " + getId() + ", patrolInstance = " + patrolInstance + ", patrolTag = " + patrolTag + ", formInstance = " + formInstance + "]";
    }

    @Override
    public boolean upload(UploadService uploadService) {

        // do not handle
        if (patrolInstance == null) {
            Log.e(TAG, "can't upload, patrol instance is null");
            return true;
        } else {
            // Any server id below 1 takes this branch, not just 0 as the log text says; such a
            // patrol is not yet registered on the server.
            if (patrolInstance.serverId < 1L) {
                Log.e(TAG, "can't upload, patrol instance server id is 0");
                return true;
            }
        }
        if (patrolTag == null) {
            Log.e(TAG, "can't upload, patrol tag is null");
            return true;
        } else {
            if (patrolTag.serverId < 1L) {
                Log.e(TAG, "can't upload, patrol tag server id is 0");
                return true;
            }
        }

        // check dependencies
        if (formInstance != null) {
            if (formInstance.serverId > 0) {
                // ok
            } else {
                Log.w(TAG, "action=upload status=WARN reason='required dependency formInstanceId not met!' value=" + this);
            }
        }

        // update patrol custom checkpoints
        final CustomCheckpointInstanceDto dto = new CustomCheckpointInstanceDto();
        dto._type = "custom-basic";
        dto.checkTimestamp = createdAt;
        // The checks above guarantee patrolTag is non-null here and that its server id is at least
        // 1.
        dto.patrolTagId = patrolTag.serverId;
        dto.latitude = latitude;
        dto.longitude = longitude;
        dto.accuracy = accuracy;
        // Same rule as the warning above: a form without a server id yields a null formInstanceId
        // and does not stop the DTO from being built.
        if (formInstance != null) {
            if (formInstance.serverId > 0L) {
                dto.formInstanceId = formInstance.serverId;
            } else {
                dto.formInstanceId = null;
            }
        }

        throw null;

    }

}
