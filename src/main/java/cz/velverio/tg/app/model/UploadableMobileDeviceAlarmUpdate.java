/*
 * Stores a pending state change of a mobile device alarm as a table row and turns it into a
 * MobilDeviceAlarmUpdateDto on upload. A row with no alarm, or whose alarm has no server id yet
 * (below 1), returns true without building anything.
 */
package cz.velverio.tg.app.model;

import android.util.Log;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import cz.velverio.tg.app.repo.alarm.dto.MobilDeviceAlarmUpdateDto;
import cz.velverio.tg.app.service.UploadService;
import cz.velverio.tg.common.enums.MobileAlarmState;

@Table(name = "UploadableMobileDeviceAlarmUpdate")
@Deprecated
public class UploadableMobileDeviceAlarmUpdate extends Uploadable {

    private static final String TAG = UploadableMobileDeviceAlarmUpdate.class.getName();

    @Column(name = "MobileDeviceAlarm")
    public MobileDeviceAlarm mobileDeviceAlarm;

    @Column(name = "State")
    public MobileDeviceAlarm.State state;


    /**
     * Constructs new empty UploadableMobileDeviceAlarmUpdate.
     */
    public UploadableMobileDeviceAlarmUpdate() { super(); }

    public UploadableMobileDeviceAlarmUpdate(Principal principal) {
        super(principal);
    }

    @Override
    public String toString() {
        return UploadableMobileDeviceAlarmUpdate.class.getSimpleName() + " [id = " + getId() + "]";
    }

    @Override
    public boolean upload(UploadService uploadService) {

        if (mobileDeviceAlarm == null) {
            Log.e(TAG, "no mobile device alarm");
            return true;
        }

        if (mobileDeviceAlarm.serverId >= 1L) {
            // The local MobileDeviceAlarm.State is mapped to MobileAlarmState by constant name, so
            // both enums must declare the same names; a null state fails with NullPointerException
            // and an unknown name with IllegalArgumentException.
            final MobilDeviceAlarmUpdateDto dto = new MobilDeviceAlarmUpdateDto(MobileAlarmState.valueOf(state.toString()));

            throw null;
        }

        return true;
    }
}
