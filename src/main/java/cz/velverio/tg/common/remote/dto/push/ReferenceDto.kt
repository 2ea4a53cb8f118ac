package cz.velverio.tg.common.remote.dto.push

import com.google.gson.annotations.Expose

/** The id of an entity. */
data class ReferenceDto(@Expose val id: Long) : ContentDto
