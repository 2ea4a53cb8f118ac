/*
 * Holds one row-positioned property of a device instance part and converts it into an entity
 * linked to that part.
 */
package cz.velverio.tg.app.dto

import cz.velverio.tg.app.model.DeviceInstancePart
import cz.velverio.tg.app.model.DeviceInstancePartProperty

data class DeviceInstancePartPropertyDto(
        val name: String,
        val value: String?,
        val rowId: Int,
        val hidden: Boolean
) {
    /**
     * Builds a fresh entity and copies value as is, even when null; this method does not save it,
     * and sync calls create on the result.
     */
    fun toEntity(deviceInstancePart: DeviceInstancePart): DeviceInstancePartProperty {
        return DeviceInstancePartProperty().also {
            it.deviceInstancePart = deviceInstancePart
            it.value = value
            it.name = name
            it.rowId = rowId
            it.hidden = hidden
        }
    }
}
