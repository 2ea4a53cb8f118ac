/*
 * Holds one visit record exchanged as JSON through Gson, with the wire names fixed by
 * SerializedName. toEntity turns it into a Visit entity, taking the id, version and person type
 * from the payload and adding the visit card server id that the JSON does not carry.
 */
package cz.velverio.tg.app.repo.visit.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import cz.velverio.tg.app.main.visits.model.PersonType
import cz.velverio.tg.app.repo.visit.entity.Visit

import java.io.Serializable
import java.util.Locale

/**
 * Only checkInOccurred has no default, so every Kotlin call must supply it; all other fields
 * default to null. As a data class, equality and copy cover all fifteen properties.
 */
data class VisitDto(
    @SerializedName("_type") @Expose val _type: String? = null,
    @SerializedName("id") @Expose val id: Long? = null,
    @SerializedName("version") @Expose val version: Long? = null,
    @SerializedName("phoneNumber") @Expose val phoneNumber: String? = null,
    @SerializedName("entryWeight") @Expose val entryWeight: Int? = null,
    @SerializedName("returnWeight") @Expose val returnWeight: Int? = null,
    @SerializedName("name") @Expose val name: String? = null,
    @SerializedName("company") @Expose val company: String? = null,
    @SerializedName("checkInOccurred") @Expose val checkInOccurred: Long,
    @SerializedName("checkOutOccurred") @Expose val checkOutOccurred: Long? = null,
    @SerializedName("personId") @Expose val personId: Long? = null,
    @SerializedName("hostFirstName") @Expose val hostFirstName: String? = null,
    @SerializedName("hostLastName") @Expose val hostLastName: String? = null,
    @SerializedName("licensePlate") @Expose val licensePlate: String? = null,
    @SerializedName("note") @Expose val note: String? = null
) : Serializable {
    /**
     * Throws NullPointerException when id, version or _type is null. _type is uppercased with the
     * root locale and must then name a PersonType constant, else valueOf throws
     * IllegalArgumentException.
     */
    fun toEntity(visitCardServerId: Long): Visit {
        // Arguments are positional, so their order must match Visit's constructor exactly. The
        // DTO's id goes in the second slot and visitCardServerId in the third. Slots with no DTO
        // counterpart get null, or 0 in one place. The root locale keeps uppercasing independent
        // of the device language, so "abc" always becomes "ABC".
        return Visit(
            null,
            id!!,
            visitCardServerId,
            null,
            PersonType.valueOf(_type!!.uppercase(Locale.ROOT)),
            version!!,
            null,
            name,
            licensePlate,
            company,
            null,
            phoneNumber,
            entryWeight,
            returnWeight,
            null,
            checkInOccurred,
            checkOutOccurred,
            null,
            0,
            personId,
            hostFirstName,
            hostLastName,
            null,
            null,
            null,
            null,
            null,
            null,
            note
        )
    }
}
