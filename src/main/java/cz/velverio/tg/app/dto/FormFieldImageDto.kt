package cz.velverio.tg.app.dto

import com.google.gson.annotations.Expose

/**
 * @property name name of file
 * @property removed true if image is removed
 */
data class FormFieldImageDto(
    @Expose val name: String,
    @Expose val removed: Boolean
)
