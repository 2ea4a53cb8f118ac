package cz.velverio.tg.common.remote.dto.push

import com.google.gson.annotations.Expose

/** A property of the entity with id [entityId]. */
data class ReferencedPropertyDto(
    @Expose val entityId: Long,
    @Expose val name: String,
    @Expose val value: String?
) : ContentDto
