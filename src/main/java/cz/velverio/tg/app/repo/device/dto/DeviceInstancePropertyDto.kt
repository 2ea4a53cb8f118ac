/*
 * Holds one named property of a device instance, with a nullable value, a row id and a hidden
 * flag, for Gson and for passing between Android components as a Parcelable. toEntity copies the
 * fields onto a new DeviceInstanceProperty linked to the given instance.
 */
package cz.velverio.tg.app.repo.device.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import cz.velverio.tg.app.model.DeviceInstance
import cz.velverio.tg.app.model.DeviceInstanceProperty

data class DeviceInstancePropertyDto(
  @Expose val name: String,
  @Expose val value: String?,
  @Expose val rowId: Int,
  @Expose val hidden: Boolean
) : Parcelable {
  fun toEntity(deviceInstance: DeviceInstance): DeviceInstanceProperty {
    val entity = DeviceInstanceProperty()
    entity.deviceInstance = deviceInstance
    entity.value = value
    entity.name = name
    entity.rowId = rowId
    entity.hidden = hidden
    return entity
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    with(dest) {
      writeString(name)
      writeString(value)
      writeInt(rowId)
      // The flag is stored as an int, 1 for true and 0 for false.
      writeInt(if (hidden) 1 else 0)
    }
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<DeviceInstancePropertyDto> {
      override fun createFromParcel(source: Parcel): DeviceInstancePropertyDto {
        return with (source) {
          // Reads must follow the write order name, value, rowId, hidden; a null name throws here.
          DeviceInstancePropertyDto(readString()!!, readString(), readInt(), readInt() != 0)
        }
      }

      override fun newArray(size: Int): Array<DeviceInstancePropertyDto?> {
        return arrayOfNulls(size)
      }
    }
  }
}
