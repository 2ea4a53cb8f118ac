/*
 * Holds one form field value as JSON-mapped properties and carries it between Android components
 * through a Parcel. writeToParcel writes every property in a fixed order, and
 * CREATOR.createFromParcel reads them back in exactly that order, so both must change together
 * whenever a property is added, removed or moved. Nullable numbers, booleans and the id list are
 * preceded by an int marker, 0 for null and 1 for present, while strings are written directly
 * because Parcel strings already carry null.
 */
package cz.velverio.tg.app.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null; personServerIdList is read from and written to JSON under the
 * key personIds.
 */
data class FormFieldInstanceDto(
  @Expose @JvmField var _type: String? = null,
  @Expose @JvmField var name: String? = null,
  @Expose var dateValue: String? = null,
  @Expose var timeValue: String? = null,
  @Expose var numberValue: Double? = null,
  @Expose @JvmField var textValue: String? = null,
  @Expose @JvmField var formEnumId: Long? = null,
  @Expose @JvmField var formEnumValueId: Long? = null,
  @Expose @JvmField var valueName: String? = null,
  @Expose @SerializedName("personIds") var personServerIdList: ArrayList<Long?>? = null,
  @Expose @JvmField var vehicleId: Long? = null,
  @Expose @JvmField var attachmentId: Long? = null,
  @Expose @JvmField var signatureId: Long? = null,
  @Expose @JvmField var checked: Boolean? = null,
  @Expose var imageId: Long? = null,
  @Expose var sha256sum: String? = null,
  @Expose @JvmField var text: String? = null,
  @Expose @JvmField var title: Boolean? = null) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(_type)
    dest.writeString(name)

    dest.writeString(dateValue) // String
    dest.writeString(timeValue) // String

    // For example, numberValue 2.5 writes int 1 then double 2.5, while null writes only int 0, so
    // the reader must not read a double after a 0.
    if (numberValue == null) dest.writeInt(0)
    else {
      dest.writeInt(1)
      dest.writeDouble(numberValue!!) // Double
    }

    dest.writeString(textValue) // String

    if (formEnumId == null) dest.writeInt(0)
    else {
      dest.writeInt(1)
      dest.writeLong(formEnumId!!) // Long
    }

    if (formEnumValueId == null) dest.writeInt(0)
    else {
      dest.writeInt(1)
      dest.writeLong(formEnumValueId!!) // Long
    }

    dest.writeString(valueName) // String

    // A list of [5, null] is written as 1, 2, then 1 and 5 for the first item and a lone 0 for the
    // second, so item positions and nulls inside the list survive the round trip.
    if (personServerIdList == null) dest.writeInt(0)
    else {
      dest.writeInt(1)
      dest.writeInt(personServerIdList!!.size) // persons size
      for (item in personServerIdList!!) {
        if (item == null) dest.writeInt(0)
        else {
          dest.writeInt(1)
          dest.writeLong(item)
        }
      }
    }

    if (vehicleId == null) dest.writeInt(0)
    else {
      dest.writeInt(1)
      dest.writeLong(vehicleId!!) // Long
    }

    if (attachmentId == null) dest.writeInt(0)
    else {
      dest.writeInt(1)
      dest.writeLong(attachmentId!!) // Long
    }

    if (signatureId == null) dest.writeInt(0)
    else {
      dest.writeInt(1)
      dest.writeLong(signatureId!!) // Long
    }

    // true becomes ints 1, 1; false becomes 1, 0; null becomes a single 0. The same layout is used
    // for title below.
    if (checked == null) dest.writeInt(0)
    else {
      dest.writeInt(1)
      dest.writeInt(if (checked!!) 1 else 0) // Boolean
    }

    if (imageId == null) dest.writeInt(0)
    else {
      dest.writeInt(1)
      dest.writeLong(imageId!!) // Long
    }

    dest.writeString(sha256sum)
    dest.writeString(text)

    if (title == null) dest.writeInt(0)
    else {
      dest.writeInt(1)
      dest.writeInt(if (title!!) 1 else 0) // Boolean
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<FormFieldInstanceDto> = object : Parcelable.Creator<FormFieldInstanceDto> {
      // Reads must match the writes in writeToParcel one for one; a skipped or extra read
      // misaligns every later value in the parcel.
      override fun createFromParcel(parcel: Parcel): FormFieldInstanceDto {
        val _type = parcel.readString()
        val name = parcel.readString()

        val dateValue = parcel.readString()
        val timeValue = parcel.readString()
        val numberValue: Double? = if (parcel.readInt() == 0) null
        else parcel.readDouble()
        val textValue = parcel.readString()

        val formEnumId: Long? = if (parcel.readInt() == 0) null else parcel.readLong()
        val formEnumValueId: Long? = if (parcel.readInt() == 0) null else parcel.readLong()

        val valueName = parcel.readString()

        val personServerIdList: ArrayList<Long?>? = if (parcel.readInt() == 0) null
        else {
          val size = parcel.readInt() // persons size
          // The size read from the parcel only presizes the list; the loop then adds exactly that
          // many items, null entries included.
          val persons = ArrayList<Long?>(size)
          for (i in 0 until size) {
            val item: Long? = if (parcel.readInt() == 0) null else parcel.readLong()
            persons.add(item)
          }
          persons
        }
        val vehicleId: Long? = if (parcel.readInt() == 0) null else parcel.readLong()
        val attachmentId: Long? = if (parcel.readInt() == 0) null else parcel.readLong()
        val signatureId: Long? = if (parcel.readInt() == 0) null else parcel.readLong()
        // Any nonzero int after the presence marker reads as true, which covers the 1 that
        // writeToParcel writes for true.
        val checked: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
        val imageId: Long? = if (parcel.readInt() == 0) null else parcel.readLong()
        val sha256sum: String? = parcel.readString()
        val text: String? = parcel.readString()
        val title: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0

        return FormFieldInstanceDto(_type,
          name,
          dateValue, timeValue, numberValue, textValue,
          formEnumId, formEnumValueId,
          valueName,
          personServerIdList, vehicleId, attachmentId, signatureId, checked, imageId, sha256sum,
          text, title)
      }

      // Returns an array of nulls of the requested size, as Parcelable.Creator requires for
      // unparcelling arrays of this type.
      override fun newArray(size: Int): Array<FormFieldInstanceDto?> {
        return arrayOfNulls(size)
      }
    }
  }
}
