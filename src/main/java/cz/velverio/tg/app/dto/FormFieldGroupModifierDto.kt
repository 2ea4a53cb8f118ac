/*
 * Immutable holder of four values, each marked @Expose for Gson serialization.
 */
package cz.velverio.tg.app.dto

import com.google.gson.annotations.Expose

data class FormFieldGroupModifierDto(
    @Expose val _type: String,
    @Expose val id: Long,
    @Expose val variation: Int,
    @Expose val minTrue: Int
)
