/*
 * Describes a patrol definition with its name, priority, first tag and allowed people, for
 * exchange with the server.
 */
package cz.velverio.tg.common.remote.dto

import com.google.gson.annotations.Expose

/**
 * Id and version are nullable, and Gson sets fields by reflection without enforcing Kotlin's
 * non-null types.
 */
data class PatrolDefinitionDto(
    @Expose
    val id: Long?,
    @Expose
    val version: Int?,
    @Expose
    val name: String,
    @Expose
    val description: String?,
    @Expose
    val priority: Int,
    @Expose
    val firstPatrolTagServerId: Long?,
    @Expose
    val allowedPersonIds: List<Long>?
)
