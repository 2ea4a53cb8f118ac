/*
 * Holds identity document fields as optional strings. Without SerializedName, Gson uses the
 * property names themselves as JSON keys by default.
 */
package cz.velverio.tg.app.repo.visit.dto

import com.google.gson.annotations.Expose

data class VisitorIdentityDocumentDto(
    @Expose val documentType: String? = null,
    @Expose val documentNumber: String? = null,
    @Expose val issuingCountry: String? = null,
    @Expose val name: String? = null,
    @Expose val nationality: String? = null,
    @Expose val dateOfBirth: String? = null,
    @Expose val dateOfExpiry: String? = null
)
