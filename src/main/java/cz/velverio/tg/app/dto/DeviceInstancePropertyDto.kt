/*
 * Holds one row-positioned property of a device instance and converts it into an entity linked to
 * that instance.
 */
package cz.velverio.tg.app.dto

import cz.velverio.tg.app.model.DeviceInstance
import cz.velverio.tg.app.model.DeviceInstanceProperty

data class DeviceInstancePropertyDto(
    val name: String,
    val value: String?,
    val rowId: Int,
    val hidden: Boolean
) {
    /**
     * Returns a new entity that this method does not save; sync calls create on it afterwards.
     */
    fun toEntity(deviceInstance: DeviceInstance): DeviceInstanceProperty {
        return DeviceInstanceProperty().also {
            it.deviceInstance = deviceInstance
            it.value = value
            it.name = name
            it.rowId = rowId
            it.hidden = hidden
        }
    }
}
