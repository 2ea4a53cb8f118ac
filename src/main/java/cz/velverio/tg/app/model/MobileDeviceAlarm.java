/*
 * Stored alarm row that takes its server id and deletion time from ServerDeletableModel and adds
 * one alarm type column; the State enum is declared here, but no field of this class uses it.
 */
package cz.velverio.tg.app.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name="MobileDeviceAlarms")
public class MobileDeviceAlarm extends ServerDeletableModel<MobileDeviceAlarm> {

    public enum Type {
        IDLE,
        ANGLE,
        SHOCK,
        FREE_FALL,
        LONEWORKER,
        USER,
        WRISTBAND_OFFLINE,
        WRISTBAND_PANIC,
        HEARTBEAT,
        HEARTBEAT_TIMEOUT,
        HEARTBEAT_UNKNOWN
    }

    public enum State {
        NEW,
        CONFIRMED,
        CLOSED
    }

    @Column(name="Type")
    public Type type;

    @Override
    public String toString() {
        // The alarm type is not part of this printed form.
        return String.format("%s [id = %s, deletedAt = %s, serverId = %s]",
                MobileDeviceAlarm.class.getSimpleName(), getId(), deletedAt, serverId);
    }
}
