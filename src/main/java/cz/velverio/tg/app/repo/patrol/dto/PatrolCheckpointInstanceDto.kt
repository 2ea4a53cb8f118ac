/*
 * Models a patrol checkpoint instance for Gson, with its patrol tag, checkpoint definition id,
 * skipped flag and task instances.
 */
package cz.velverio.tg.app.repo.patrol.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import cz.velverio.tg.app.model.PatrolTag
import cz.velverio.tg.app.model.TaskInstance

data class PatrolCheckpointInstanceDto(
    @SerializedName("_type") @Expose val type: String,
    @SerializedName("id") @Expose val serverId: Long,
    @Expose val patrolTag: PatrolTag,
    @Expose val checkpointDefinitionId: Long,
    @Expose val skipped: Boolean,
    @Expose val taskInstances: List<TaskInstance>
)
