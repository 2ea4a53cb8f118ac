/*
 * Stored device record with a required code and version, an optional name and the server id of its
 * patrol tag; toString leaves out the name and the local id.
 */
package cz.velverio.tg.app.model;

import androidx.annotation.NonNull;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "DeviceInstances")
public class DeviceInstance extends ServerModel<DeviceInstance> {

    @Column(name = "Code", notNull = true)
    public String code;
    @Column(name = "Name")
    public String name;
    @Column(name = "Version", notNull = true)
    public int version;
    /**
     * Holds a server id, not a local PatrolTag link, in a column named PatrolTagId.
     */
    @Column(name = "PatrolTagId")
    public long patrolTagServerId;

    public DeviceInstance() {
        super();
    }

    @NonNull
    @Override
    public String toString() {
        return DeviceInstance.class.getSimpleName() +
                " [serverId = " + serverId +
                ", code = " + code +
                ", version = " + version +
                ", patrolTagServerId = " + patrolTagServerId + "]";
    }
}
