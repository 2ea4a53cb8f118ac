/*
 * Name/value pair attached directly to a DeviceInstance, the device-level counterpart of
 * DeviceInstancePartProperty; Name, Hidden and RowId are required, while Value may be null.
 */
package cz.velverio.tg.app.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "DeviceInstanceProperties")
public class DeviceInstanceProperty extends MyModel<DeviceInstanceProperty> {

    /**
     * Declared without an onDelete action, unlike the cascading links in the form tables.
     */
    @Column(name = "DeviceInstance")
    public DeviceInstance deviceInstance;
    @Column(name = "Value")
    public String value;
    @Column(name = "Name", notNull = true)
    public String name;
    @Column(name = "Hidden", notNull = true)
    public boolean hidden;
    @Column(name = "RowId", notNull = true)
    public int rowId;

    public DeviceInstanceProperty() {
    }

    @Override
    public String toString() {
        return DeviceInstanceProperty.class.getSimpleName() + " [deviceInstance = " + deviceInstance +
                ", value = " + value +
                ", name = " + name +
                ", rowId = " + rowId +
                ", hidden = " + hidden + "]";
    }
}
