package cz.velverio.tg.app.repo.task.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Standalone Task Completion
 */
data class StandaloneTaskCompletionDto(
    /**
     * DTO type identifier
     */
    @SerializedName("_type")
    @Expose
    val type: String,

    /**
     * Remote ID of entity
     */
    @SerializedName("id")
    @Expose
    val serverId: Long,

    /**
     * Completing person
     */
    @Expose
    val person: StandaloneTaskPersonDto,

    /**
     * Status name
     */
    @Expose
    val name: String,

    /**
     * Completion is terminal or not
     */
    @Expose
    val terminal: Boolean,
)
