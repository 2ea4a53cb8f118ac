package cz.velverio.tg.common.remote.dto

import com.google.gson.annotations.Expose

/**
 * Data Transfer Object (DTO) representing response to registration request
 */
data class RegistrationResponse(
        @Expose
        val accessToken: String,
)
