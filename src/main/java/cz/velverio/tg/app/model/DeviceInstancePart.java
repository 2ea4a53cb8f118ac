/*
 * Named part of a DeviceInstance, identified by the pair IdPropertyName and IdPropertyValue; all
 * three text columns are required, while the device link may be null.
 */
package cz.velverio.tg.app.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "DeviceInstanceParts")
public class DeviceInstancePart extends MyModel<DeviceInstancePart> {

    @Column(name = "DeviceInstance")
    public DeviceInstance deviceInstance;
    @Column(name = "Name", notNull = true)
    public String name;
    @Column(name = "IdPropertyName", notNull = true)
    public String idPropertyName;
    @Column(name = "IdPropertyValue", notNull = true)
    public String idPropertyValue;

    public DeviceInstancePart() {
    }
}
