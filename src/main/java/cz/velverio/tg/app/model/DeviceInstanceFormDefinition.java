/*
 * Join row linking one DeviceInstance to one FormDefinition, letting a device have several forms
 * and a form several devices; neither link declares a delete cascade.
 */
package cz.velverio.tg.app.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * Table for mapping forms to devices.
 */
@Table(name = "DeviceInstanceFormDefinition")
public class DeviceInstanceFormDefinition extends MyModel<DeviceInstanceFormDefinition> {

    @Column(name = "DeviceInstance")
    public DeviceInstance deviceInstance;
    @Column(name = "FormDefinition")
    public FormDefinition formDefinition;

    /**
     * Default ctor.
     */
    public DeviceInstanceFormDefinition() {

    }

    @Override
    public String toString() {
        return "DeviceInstanceFormDefinition[deviceInstance=" + deviceInstance + ", formDefinition=" + formDefinition + "]";
    }
}
