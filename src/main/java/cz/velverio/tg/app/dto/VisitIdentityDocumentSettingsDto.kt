/*
 * Holds six Gson-exposed flags, each saying whether one identity document detail, such as the
 * document number or date of birth, is enabled.
 */
package cz.velverio.tg.app.dto

import com.google.gson.annotations.Expose

data class VisitIdentityDocumentSettingsDto(
    @Expose
    val documentTypeEnabled: Boolean,

    @Expose
    val issuingCountryEnabled: Boolean,

    @Expose
    val documentNumberEnabled: Boolean,

    @Expose
    val nationalityEnabled: Boolean,

    @Expose
    val dateOfBirthEnabled: Boolean,

    @Expose
    val dateOfExpiryEnabled: Boolean,
)
