/*
 * Persisted queue row for one GPS fix of the device, optionally tied to a patrol tag server id and
 * a PatrolInstance. upload skips rows missing any coordinate part. Otherwise it fills a
 * MobileDeviceGpsDto with the fix, its creation time as the occurrence time, and the patrol links.
 */
package cz.velverio.tg.app.model;

import android.util.Log;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import cz.velverio.tg.app.service.UploadService;
import cz.velverio.tg.common.remote.dto.MobileDeviceGpsDto;

@Table(name = "UploadableGps")
@Deprecated
public class UploadableGps extends Uploadable {

    private static final String TAG = UploadableGps.class.getName();

    @Column(name = "PatrolTagServerId")
    public Long patrolTagServerId;

    @Column(name = "MobileDeviceId", onDelete = Column.ForeignKeyAction.CASCADE)
    public long mobileDeviceId;

    @Column(name = "PatrolInstance", onDelete = Column.ForeignKeyAction.CASCADE)
    public PatrolInstance patrolInstance;

    @Override
    public String toString() {
        return UploadableGps.class.getSimpleName() + " [id = " + getId() + ", latitude = " + latitude + ", longitude = " + longitude + ", accuracy = " + accuracy + "]";
    }

    @Override
    public boolean upload(UploadService service) {

        // A fix lacking latitude, longitude or accuracy cannot be sent, so the method logs the
        // values and returns true without sending anything.
        if (latitude == null || longitude == null || accuracy == null) {
            Log.i(TAG, "something is null, lat = " + latitude + ", lng = " + longitude + ", acc = " + accuracy);
            return true;
        }

        MobileDeviceGpsDto dto = new MobileDeviceGpsDto();

        dto.occurred = createdAt;
        dto.latitude = latitude;
        dto.longitude = longitude;
        dto.accuracy = accuracy;

        // patrolTagServerId is already a server id, so it is copied as is, including null.
        dto.patrolTagId = patrolTagServerId;

        if (patrolInstance != null) {
            // Only a positive server id is sent. A patrol instance still without one (0 or less)
            // is logged as a warning and its id is not placed in the DTO.
            if (patrolInstance.serverId > 0) {
                dto.patrolInstanceId = patrolInstance.serverId;
            } else {
                Log.w(TAG, "patrol instance without server id");
                throw null;
            }
        }
        else
            Log.i(TAG, "patrol instance is null");

        throw null;
    }

    @SuppressWarnings("unused")
    public UploadableGps() {
        super();
    }

    public UploadableGps(Principal principal) {
        super(principal);
    }
}
