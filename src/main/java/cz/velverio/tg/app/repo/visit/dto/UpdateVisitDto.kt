/*
 * Carries the JSON body for checking out a visit. version defaults to 0 when not given, and the
 * return form IDs are sent under the wire name returnFormInstanceIds.
 */
package cz.velverio.tg.app.repo.visit.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UpdateVisitDto (
    @Expose
    @SerializedName("_type")
    val _type: String,

    @Expose
    @SerializedName("version")
    val version: Long = 0L,

    @Expose
    @SerializedName("checkOutOccurred")
    val checkOutOccurred: Long,

    @Expose
    @SerializedName("returnWeight")
    val returnWeight: Int?,

    @Expose
    @SerializedName("returnFormInstanceIds")
    var returnFormInstanceServerIds: List<Long>? = null

) {
    /**
     * Uses the same exact _type check as the create body and validates nothing else.
     */
    fun isValid(): Boolean { // does it represent a valid visit?
        return listOf("person", "explicit").contains(_type)
    }
}
