package cz.velverio.tg.app.repo.task.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import cz.velverio.tg.app.dao.PatrolDefinitionDao
import cz.velverio.tg.app.dao.PatrolTagDao
import cz.velverio.tg.app.model.StandaloneTask
import cz.velverio.tg.app.model.StandaloneTaskAttachment

/**
 * DTO that describes remote StandaloneTask entity
 */
data class StandaloneTaskDto(
    /**
     * Remote ID of entity
     */
    @SerializedName("id")
    @Expose
    val serverId: Long,

    /**
     * Remote ID of tenant
     */
    @SerializedName("tenantId")
    @Expose
    val tenantServerId: Long,

    /**
     * Standalone task type
     */
    @Expose
    val type: String,

    /**
     * Standalone task process state
     */
    @Expose
    val processState: StandaloneTaskProcessState,

    /**
     * Remote ID of current status
     */
    @SerializedName("statusId")
    @Expose
    val statusServerId: Long?,

    /**
     * Task description
     */
    @Expose
    val description: String,

    /**
     * Remote ID of associated matcher
     */
    @SerializedName("matcherId")
    @Expose
    val matcherServerId: Long?,

    /**
     * Remote ID of task assignee
     */
    @SerializedName("assigneeId")
    @Expose
    val assigneeServerId: Long,

    /**
     * Remote IDs of task assignees
     */
    @SerializedName("assigneeIds")
    @Expose
    val assigneeServerIds: List<Long>?,

    /**
     * Remote ID of patrol tag
     */
    @SerializedName("patrolTagId")
    @Expose
    val patrolTagServerId: Long,

    /**
     * Remote ID of associated patrol definition
     */
    @SerializedName("patrolDefinitionId")
    @Expose
    val patrolDefinitionServerId: Long,

    /**
     * Remote ID of associated mobile device
     */
    @SerializedName("assignedMobileDeviceId")
    @Expose
    val assignedMobileDeviceServerId: Long?,

    /**
     * Remote ID of particular form definition
     */
    @SerializedName("formDefinitionId")
    @Expose
    val formDefinitionServerId: Long?,

    /**
     * Remote ID of associated task definition
     */
    @SerializedName("standaloneTaskDefinitionId")
    @Expose
    val standaloneTaskDefinitionServerId: Long,

    /**
     * List of associated attachments
     */
    @Expose
    val standaloneTaskAttachments: List<StandaloneTaskAttachment>,

    /**
     * Starting date - validity begins at this date
     */
    @Expose
    val validFrom: Long,

    /**
     * Deadline - completion has to occur at most at this date
     */
    @Expose
    val deadline: Long,

    /**
     * [StandaloneTaskScheduleDto]
     */
    @Expose
    val taskSchedule: StandaloneTaskScheduleDto?,

    /**
     * List of task status completions
     */
    @Expose
    val completions: List<StandaloneTaskCompletionDto>?,
) {
    /**
     * Fill a [StandaloneTask] database entity from this DTO entity
     *
     * @param patrolDefinitionDao DAO object for entity [PatrolDefinition]
     * @param patrolTagDao DAO object for entity [PatrolTag]
     * @param standaloneTask DB entity to fill with the data
     *
     * @return [StandaloneTask] database entity with all the data filled
     */
    fun copyToEntity(
        patrolDefinitionDao: PatrolDefinitionDao,
        patrolTagDao: PatrolTagDao,
        standaloneTask: StandaloneTask,
    ): StandaloneTask {
        standaloneTask.serverId = serverId
        standaloneTask.tenantServerId = tenantServerId
        standaloneTask.assignedMobileDeviceServerId = assignedMobileDeviceServerId
        standaloneTask.patrolTagServerId = patrolTagServerId
        standaloneTask.patrolTag = patrolTagDao.findByServerId(patrolTagServerId)
        standaloneTask.patrolDefinitionServerId = patrolDefinitionServerId
        standaloneTask.patrolDefinition = patrolDefinitionDao.findByServerIdSingle(patrolDefinitionServerId)
        standaloneTask.formDefinitionServerId = formDefinitionServerId

        // Only the first completion is read. A null or empty list leaves the entity's previous
        // last-completion values in place rather than clearing them.
        completions?.firstOrNull()?.let {
            standaloneTask.lastCompletionPersonName = it.person.name
            standaloneTask.lastCompletionStatusName = it.name
            standaloneTask.lastCompletionStatusTerminal = it.terminal
        }

        // Cleared on every copy, whatever the DTO holds.
        standaloneTask.statusType = null

        standaloneTask.description = description
        standaloneTask.matcherServerId = matcherServerId
        standaloneTask.validFrom = validFrom
        standaloneTask.deadline = deadline
        standaloneTask.attachments = standaloneTaskAttachments

        standaloneTask.type = type
        // The match is exact and case-sensitive. For any other type, the schedule fields and
        // nextProcessTimestamp are not touched, so a reused entity keeps its earlier values.
        if (standaloneTask.type == "scheduled") {
            // A null taskSchedule sets all seven schedule fields to null.
            standaloneTask.taskScheduleSecond = taskSchedule?.second
            standaloneTask.taskScheduleMinute = taskSchedule?.minute
            standaloneTask.taskScheduleHour = taskSchedule?.hour
            standaloneTask.taskScheduleDayOfMonth = taskSchedule?.dayOfMonth
            standaloneTask.taskScheduleMonth = taskSchedule?.month
            standaloneTask.taskScheduleDayOfWeek = taskSchedule?.dayOfWeek
            standaloneTask.taskScheduleYear = taskSchedule?.year

            // Each copy of a scheduled task resets the next run to validFrom, replacing any later
            // timestamp stored before. For example, validFrom = 1000 always gives
            // nextProcessTimestamp = 1000 after a copy.
            standaloneTask.nextProcessTimestamp = validFrom
        }

        return standaloneTask
    }

    /**
     * Converts this *DTO* object to a database *entity* object.
     *
     * @param patrolDefinitionDao DAO object for entity [PatrolDefinition]
     * @param patrolTagDao DAO object for entity [PatrolTag]
     *
     * @return [StandaloneTask] database *entity* object.
     */
    fun toEntity(
        patrolDefinitionDao: PatrolDefinitionDao,
        patrolTagDao: PatrolTagDao,
    ): StandaloneTask {
        // A new entity ensures that fields this copy leaves unset, such as schedule or
        // last-completion values, start at their defaults instead of carrying old data.
        val standaloneTask = StandaloneTask()
        copyToEntity(patrolDefinitionDao, patrolTagDao, standaloneTask)
        return standaloneTask
    }
}
