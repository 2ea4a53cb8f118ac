/*
 * Holds one part of a device instance, made up of its name, the name and value of its identifying
 * property, and its property rows. It can be parceled and turned into a DeviceInstancePart entity.
 * Parceling writes three strings followed by the property count and each property, and reads them
 * back in the same order. toEntity copies only the scalar fields, so the caller has to convert the
 * properties against the saved part.
 */
package cz.velverio.tg.app.repo.device.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose

import cz.velverio.tg.app.model.DeviceInstance
import cz.velverio.tg.app.model.DeviceInstancePart

data class DeviceInstancePartDto(
    @Expose
    val name: String,
    @Expose
    val idPropertyName: String,
    @Expose
    val idPropertyValue: String,
    @Expose
    val properties: List<DeviceInstancePartPropertyDto>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(idPropertyName)
        dest.writeString(idPropertyValue)
        // The count comes before the properties so createFromParcel knows how many nested items to
        // read.
        dest.writeInt(properties.size)
        properties.forEach { it.writeToParcel(dest, flags) }
    }

    companion object CREATOR : Parcelable.Creator<DeviceInstancePartDto> {
        override fun createFromParcel(parcel: Parcel): DeviceInstancePartDto {
            // Each string is written from a non-null value, so these casts hold for parcels made
            // by writeToParcel.
            val name = parcel.readString() as String
            val idPropertyName = parcel.readString() as String
            val idPropertyValue = parcel.readString() as String
            val propertiesSize = parcel.readInt()
            val properties = arrayListOf<DeviceInstancePartPropertyDto>()
            repeat(propertiesSize) {
                properties.add(DeviceInstancePartPropertyDto.createFromParcel(parcel))
            }
            return DeviceInstancePartDto(name, idPropertyName, idPropertyValue, properties)
        }

        override fun newArray(size: Int): Array<DeviceInstancePartDto?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns an unsaved part linked to the given device instance. The properties list is not
     * carried over, so callers create the part and then convert each property against it, as
     * replaceAll does.
     */
    fun toEntity(deviceInstance: DeviceInstance): DeviceInstancePart {
        return DeviceInstancePart().apply {
            this.deviceInstance = deviceInstance
            this.name = this@DeviceInstancePartDto.name
            this.idPropertyName = this@DeviceInstancePartDto.idPropertyName
            this.idPropertyValue = this@DeviceInstancePartDto.idPropertyValue
        }
    }
}
