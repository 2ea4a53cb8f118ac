package cz.velverio.tg.common.remote.dto.push

import com.google.gson.annotations.Expose

/** A property of the entity the push names. */
data class PropertyDto(@Expose val name: String, @Expose val value: String?) : ContentDto
