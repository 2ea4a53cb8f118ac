/*
 * Carries one device instance as Gson maps it, together with the server ids of its form
 * definitions, its properties and its parts, and lets it travel between Android components as a
 * Parcelable. writeToParcel writes the scalar fields and then each list as a size followed by its
 * elements, handing nested DTOs to their own writeToParcel. createFromParcel reads everything back
 * in exactly the same order. The patrolTagServerId field maps to the JSON key patrolTagId.
 */
package cz.velverio.tg.app.repo.device.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DeviceInstanceDto(
    @Expose
    val tenantId: Long,
    @Expose
    val id: Long,
    @Expose
    val code: String,
    @Expose
    val name: String,
    @Expose
    val version: Int,
    @SerializedName("patrolTagId")
    @Expose
    val patrolTagServerId: Long,
    @Expose
    val formDefinitions: List<Long>,
    @Expose
    val properties: List<DeviceInstancePropertyDto>,
    @Expose
    val parts: List<DeviceInstancePartDto>

) : Parcelable {
    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(tenantId)
        dest.writeLong(id)
        dest.writeString(code)
        dest.writeString(name)
        dest.writeInt(version)
        dest.writeLong(patrolTagServerId)
        // Each list size is written before its elements so the reader knows how many to read; for
        // example, formDefinitions [5, 9] is written as 2, 5, 9.
        dest.writeInt(formDefinitions.size)
        formDefinitions.forEach { dest.writeLong(it) }
        dest.writeInt(properties.size)
        // Nested DTOs are written in place with no type marker, so the reader must call the
        // matching CREATOR at the same position.
        properties.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(parts.size)
        parts.forEach { it.writeToParcel(dest, flags) }
    }

    companion object CREATOR : Parcelable.Creator<DeviceInstanceDto> {
        override fun createFromParcel(parcel: Parcel): DeviceInstanceDto {
            val tenantId = parcel.readLong()
            val id = parcel.readLong()
            // code and name are written from non-null values, so the cast holds for parcels made
            // by writeToParcel; a null string would make the cast throw.
            val code = parcel.readString() as String
            val name = parcel.readString() as String
            val version = parcel.readInt()
            val patrolTagServerId = parcel.readLong()
            // Reads must follow the write order exactly, because reading one value out of place
            // shifts every later one.
            val formDefinitionsSize = parcel.readInt()
            val formDefinitions = arrayListOf<Long>()
            repeat(formDefinitionsSize) {
                formDefinitions.add(parcel.readLong())
            }
            val propertiesSize = parcel.readInt()
            val properties = arrayListOf<DeviceInstancePropertyDto>()
            repeat(propertiesSize) {
                properties.add(DeviceInstancePropertyDto.CREATOR.createFromParcel(parcel))
            }
            val partsSize = parcel.readInt()
            val parts = arrayListOf<DeviceInstancePartDto>()
            repeat(partsSize) {
                parts.add(DeviceInstancePartDto.createFromParcel(parcel))
            }
            return DeviceInstanceDto(
                tenantId,
                id,
                code,
                name,
                version,
                patrolTagServerId,
                formDefinitions,
                properties,
                parts
            )
        }

        /**
         * Returns an array of nulls of the requested size, as Parcelable.Creator expects.
         */
        override fun newArray(size: Int): Array<DeviceInstanceDto?> {
            return arrayOfNulls(size)
        }
    }
}
