/*
 * Carries a visitor's first and last name under fixed JSON keys; both are non-null and have no
 * defaults.
 */
package cz.velverio.tg.app.repo.visit.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class VisitorDto(
        @SerializedName("firstName") @Expose val firstName: String,
        @SerializedName("lastName") @Expose val lastName: String
)
