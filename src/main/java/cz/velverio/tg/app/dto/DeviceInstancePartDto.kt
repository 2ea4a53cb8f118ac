/*
 * Holds one named part of a device instance, identified by a property name and value, and maps it
 * to an entity tied to a parent device instance.
 */
package cz.velverio.tg.app.dto

import cz.velverio.tg.app.model.DeviceInstance
import cz.velverio.tg.app.model.DeviceInstancePart

data class DeviceInstancePartDto(
    val name: String,
    val idPropertyName: String,
    val idPropertyValue: String,
    val properties: List<DeviceInstancePartPropertyDto>
) {
    /**
     * Copies only the scalar fields; the nested properties are left out, so sync converts each one
     * separately with the returned part as parent.
     */
    fun toEntity(deviceInstance: DeviceInstance): DeviceInstancePart {
        return DeviceInstancePart().also {
            it.deviceInstance = deviceInstance
            it.name = name
            it.idPropertyName = idPropertyName
            it.idPropertyValue = idPropertyValue
        }
    }
}
