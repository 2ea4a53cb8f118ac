/*
 * Name/value pair belonging to a DeviceInstancePart, with a RowId and a Hidden flag; Name, RowId
 * and Hidden are required, while Value may be null.
 */
package cz.velverio.tg.app.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "DeviceInstancePartProperties")
public class DeviceInstancePartProperty extends MyModel<DeviceInstancePartProperty> {

    /**
     * No onDelete action is declared on this link, so deleting a part does not cascade to its
     * properties at this level.
     */
    @Column(name = "DeviceInstancePart")
    public DeviceInstancePart deviceInstancePart;
    @Column(name = "Value")
    public String value;
    @Column(name = "Name", notNull = true)
    public String name;
    @Column(name = "RowId", notNull = true)
    public int rowId;
    @Column(name = "Hidden", notNull = true)
    public boolean hidden;

    public DeviceInstancePartProperty() {
    }

    @Override
    public String toString() {
        return DeviceInstancePartProperty.class.getSimpleName() + " [deviceInstancePart = " + deviceInstancePart +
                ", value = " + value +
                ", name = " + name +
                ", rowId = " + rowId +
                ", hidden = " + hidden + "]";
    }
}
