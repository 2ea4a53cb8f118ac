/*
 * Describes one property row of a device instance part: a name, an optional value, a row id and a
 * hidden flag. It is parceled field by field and converted into a DeviceInstancePartProperty
 * entity bound to a given part.
 */
package cz.velverio.tg.app.repo.device.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose

import cz.velverio.tg.app.model.DeviceInstancePart
import cz.velverio.tg.app.model.DeviceInstancePartProperty

data class DeviceInstancePartPropertyDto(
    @Expose
    val name: String,
    @Expose
    val value: String?,
    @Expose
    val rowId: Int,
    @Expose
    val hidden: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        // value may be null; writeString accepts null and readString returns it, so no cast is
        // applied on the read side.
        dest.writeString(value)
        dest.writeInt(rowId)
        // The Boolean is stored as an int of 1 or 0, and on read any nonzero value becomes true.
        dest.writeInt(if (hidden) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<DeviceInstancePartPropertyDto> {
        override fun createFromParcel(parcel: Parcel): DeviceInstancePartPropertyDto {
            return DeviceInstancePartPropertyDto(
                parcel.readString() as String,
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<DeviceInstancePartPropertyDto?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns an unsaved entity. The part passed in should already be created so that the
     * reference carries a local id when this row is saved.
     */
    fun toEntity(deviceInstancePart: DeviceInstancePart): DeviceInstancePartProperty {
        return DeviceInstancePartProperty().apply {
            this.deviceInstancePart = deviceInstancePart
            this.value = this@DeviceInstancePartPropertyDto.value
            this.name = this@DeviceInstancePartPropertyDto.name
            this.rowId = this@DeviceInstancePartPropertyDto.rowId
            this.hidden = this@DeviceInstancePartPropertyDto.hidden
        }
    }
}
