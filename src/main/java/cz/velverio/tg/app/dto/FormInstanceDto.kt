/*
 * Carries one filled-in form instance, with its definition, time, optional app version, name,
 * patrol references, location fix and field values, as a Parcelable that Gson can also serialize.
 * writeToParcel and CREATOR.createFromParcel must walk the fields in the same order. Each nullable
 * number is sent as an int presence flag and then its value, and the field list as a flag, a count
 * and nested records. Those records come from FormFieldInstanceDto's own parceling, so its reader
 * and writer must agree as well.
 */
package cz.velverio.tg.app.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * POJO holding a new Form instance data. Implements Parcelable.
 *
 * Contains metadata of a Form instance, [patrolInstanceId], and [fieldInstances].
 */
data class FormInstanceDto(

    @JvmField
    @Expose
    var formDefinitionId: Long = 0,

    @JvmField
    @Expose
    var occurrenceTime: Long = 0L,

    @Expose
    var mobileDeviceRawAppVersion: Long? = null,

    @JvmField
    @Expose
    var name: String? = null,

    @JvmField
    @Expose
    var patrolInstanceId: Long? = null,

    @JvmField
    @Expose
    var patrolTagId: Long? = null,

    @JvmField
    @Expose
    var latitude: Double? = null,

    @JvmField
    @Expose
    var longitude: Double? = null,

    @JvmField
    @Expose
    var accuracy: Float? = null,

    @JvmField
    @Expose
    var fieldInstances: List<FormFieldInstanceDto>? = null
) : Parcelable {

    /**
     * Reads occurrenceTime as epoch milliseconds and formats it in the default locale and time
     * zone, so 0 shows the epoch as local clock time. A new formatter on each call avoids sharing
     * a SimpleDateFormat, which is not thread-safe.
     */
    override fun toString(): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        val dateString = sdf.format(occurrenceTime)
        return dateString
    }

    companion object CREATOR : Parcelable.Creator<FormInstanceDto> {
        override fun createFromParcel(parcel: Parcel): FormInstanceDto {
            // Reads in exactly the write order. A flag of 0 means null and that no value follows,
            // so a null latitude uses up one int and the next read is the longitude flag. Any
            // mismatch shifts every later read.
            return FormInstanceDto(
                formDefinitionId = parcel.readLong(),
                occurrenceTime = parcel.readLong(),
                mobileDeviceRawAppVersion = if (parcel.readInt() == 0) null else parcel.readLong(),
                name = parcel.readString(),
                patrolInstanceId = if (parcel.readInt() == 0) null else parcel.readLong(),
                patrolTagId = if (parcel.readInt() == 0) null else parcel.readLong(),
                latitude = if (parcel.readInt() == 0) null else parcel.readDouble(),
                longitude = if (parcel.readInt() == 0) null else parcel.readDouble(),
                accuracy = if (parcel.readInt() == 0) null else parcel.readFloat(),
                fieldInstances = if (parcel.readInt() == 0) null else {
                    // size followed by the elements, without per-element null markers
                    val size = parcel.readInt()
                    // The capacity is the written count, and each loop pass reads one element
                    // record in turn from the same parcel.
                    val list = ArrayList<FormFieldInstanceDto>(size)
                    for (i in 0 until size) {
                        list.add(FormFieldInstanceDto.CREATOR.createFromParcel(parcel))
                    }
                    list
                }
            )
        }

        /**
         * The Parcelable contract requires an array of nulls that the framework then fills.
         */
        override fun newArray(size: Int): Array<FormInstanceDto?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(formDefinitionId)
        dest.writeLong(occurrenceTime)

        // Writes 0 alone for null, or 1 followed by the value, and every nullable number below
        // repeats this.
        mobileDeviceRawAppVersion.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeLong(it)
            }
        }

        // Needs no flag, because writeString records null itself and readString returns it.
        dest.writeString(name)

        patrolInstanceId.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeLong(it)
            }
        }

        patrolTagId.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeLong(it)
            }
        }

        latitude.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeDouble(it)
            }
        }

        longitude.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeDouble(it)
            }
        }

        accuracy.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeFloat(it)
            }
        }

        fieldInstances.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                // The count goes before the elements so the reader knows how many records follow.
                // The elements get no null markers, which the non-null element type allows.
                dest.writeInt(it.size)
                for (dto in it) {
                    dto.writeToParcel(dest, flags)
                }
            }
        }
    }
}
