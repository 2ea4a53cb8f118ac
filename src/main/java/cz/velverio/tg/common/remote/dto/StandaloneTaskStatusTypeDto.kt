package cz.velverio.tg.common.remote.dto

import com.google.gson.annotations.Expose

/**
 * DTO for StandaloneTaskStatusType
 */
data class StandaloneTaskStatusTypeDto(
    @Expose val id: Long,
    @Expose val version: Int?,
    @Expose val name: String,
    @Expose val terminal: Boolean
)
