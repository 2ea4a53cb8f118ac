/*
 * Holds a new patrol tag's name, tag id, and nullable coordinates and accuracy as Gson-annotated
 * fields.
 */
package cz.velverio.tg.app.repo.patrol.dto

import com.google.gson.annotations.Expose

data class CreatePatrolTagDto(
    @Expose val name: String,
    @Expose val tagId: String,
    @Expose val latitude: Double?,
    @Expose val longitude: Double?,
    @Expose val accuracy: Float?
)
