/*
 * Carries the JSON body for creating a visit, with each property given a fixed wire name for Gson.
 * Only _type and checkInOccurred are required; the rest default to null, so a caller sets just the
 * fields its visit kind uses.
 */
package cz.velverio.tg.app.repo.visit.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Two wire names differ from the property names: identityDocument is sent as identityDocumentDto,
 * and entryFormInstanceServerIds as entryFormInstanceIds.
 */
data class CreateVisitDto (
    @Expose
    @SerializedName("_type")
    val _type: String,

    @Expose
    @SerializedName("phoneNumber")
    val phoneNumber: String? = null,

    @Expose
    @SerializedName("name")
    val name: String? = null,

    @Expose
    @SerializedName("company")
    val company: String? = null,

    @Expose
    @SerializedName("entryWeight")
    val entryWeight: Int? = null,

    @Expose
    @SerializedName("checkInOccurred")
    val checkInOccurred: Long,

    @Expose
    @SerializedName("personId")
    val personId: Long? = null,

    @Expose
    @SerializedName("hostFirstName")
    val hostFirstName: String? = null,

    @Expose
    @SerializedName("hostLastName")
    val hostLastName: String? = null,

    @Expose
    @SerializedName("identityDocumentDto")
    val identityDocument: VisitorIdentityDocumentDto? = null,

    @Expose
    @SerializedName("licensePlate")
    val licensePlate: String? = null,

    @Expose
    @SerializedName("entryFormInstanceIds")
    var entryFormInstanceServerIds: List<Long>? = null
) {
    /**
     * Only _type is checked, by exact, case-sensitive match, so "Person" fails and other fields
     * are never examined.
     */
    fun isValid(): Boolean { // does it represent a valid visit?
        return listOf("person", "explicit").contains(_type)
    }
}
