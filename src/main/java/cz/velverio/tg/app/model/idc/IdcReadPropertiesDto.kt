package cz.velverio.tg.app.model.idc

import com.google.gson.annotations.Expose

import java.io.Serializable

/**
 * One property of a card read, e.g. "cardNumber" with its value.
 */
data class IdcReadPropertiesDto(
    @Expose var name: String,
    @Expose var value: String?
) : Serializable
