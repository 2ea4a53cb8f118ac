package cz.velverio.tg.common.remote.dto.push

import com.google.gson.annotations.Expose

/** The entity itself, kept as its JSON. */
data class EntityDto(@Expose val dto: RawJsonWrapper) : ContentDto
