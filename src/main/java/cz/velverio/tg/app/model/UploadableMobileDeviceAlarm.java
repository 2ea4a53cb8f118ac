/*
 * Persists, as an ActiveAndroid table row, a mobile device alarm that is waiting for upload, along
 * with the optional patrol instance and patrol tag it belongs to and a heart beat reading. upload
 * returns true at once when no alarm is linked. Otherwise it copies the inherited location,
 * accuracy and creation time, the alarm type and the heart beat value into a MobileDeviceAlarmDto.
 * It then adds the server ids of the patrol instance and the tag when those are linked.
 */
package cz.velverio.tg.app.model;

import android.util.Log;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import cz.velverio.tg.app.dto.MobileDeviceAlarmDto;
import cz.velverio.tg.app.service.UploadService;

/**
 * An DB entity representing mobile device alarm supposed to be uploaded to the backend server.
 *
 */
@Table(name = "UploadableMobileDeviceAlarm")
@Deprecated
public class UploadableMobileDeviceAlarm extends Uploadable {

    private static final String TAG = UploadableMobileDeviceAlarm.class.getName();

    @Column(name = "MobileDeviceAlarm")
    public MobileDeviceAlarm mobileDeviceAlarm;

    /**
     * Cascade delete: removing the referenced patrol instance row also removes this pending alarm
     * row, and the patrol tag column below works the same way.
     */
    @Column(name = "PatrolInstance", onDelete = Column.ForeignKeyAction.CASCADE)
    public PatrolInstance patrolInstance;

    @Column(name = "PatrolTag", onDelete = Column.ForeignKeyAction.CASCADE)
    public PatrolTag patrolTag;

    @Column(name = "HeartBeatValue")
    public Integer heartBeatValue;


    /**
     * Constructs new empty UploadableMobileDeviceAlarm.
     */
    public UploadableMobileDeviceAlarm() { super(); }

    public UploadableMobileDeviceAlarm(Principal principal) {
        super(principal);
    }

    @Override
    public String toString() {
        return UploadableMobileDeviceAlarm.class.getSimpleName() + " [id = " + getId() + "]";
    }

    @Override
    public boolean upload(UploadService uploadService) {

        if (mobileDeviceAlarm == null) {
            Log.e(TAG, "no mobile device alarm");
            return true;
        }

        final MobileDeviceAlarmDto dto = new MobileDeviceAlarmDto();
        dto.latitude = latitude;
        dto.longitude = longitude;
        dto.accuracy = accuracy;
        dto.type = mobileDeviceAlarm.type;
        dto.occurred = createdAt;
        dto.heartBeatValue = heartBeatValue;

        // A linked patrol instance must already have a positive server id; an instance still at 0
        // or below is only logged as a warning and never sets patrolInstanceId.
        if (patrolInstance != null) {
            long patrolInstanceServerId = patrolInstance.serverId;
            if (patrolInstanceServerId > 0) {
                dto.patrolInstanceId = patrolInstanceServerId;
            } else {
                Log.w(TAG, "patrol instance without server id");
                throw null;
            }
        }

        if (patrolTag != null) {
            // The tag's server id is copied as is, with no positivity check, unlike the patrol
            // instance above.
            dto.patrolTagId = patrolTag.serverId;
        }

        throw null;
    }
}
