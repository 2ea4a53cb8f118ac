/*
 * Models the "patrol-instance-started" push, which may carry a patrol launch timer id. Equality
 * and hashing extend the parent's with the timer id. toBackwardCompatibleExtras converts the push
 * into a flat string map made of the parent's extras plus the request type, the started instance
 * id and the timer id.
 */
package cz.velverio.tg.app.dto.push

import com.google.gson.annotations.Expose

import cz.velverio.tg.common.remote.dto.push.BackwardCompatiblePush

/**
 * DTO of server's push message "patrol-instance-started"
 */
class PatrolInstanceStartedPushDto(
        id: Long,
        patrolInstanceId: Long,
        @Expose val patrolLaunchTimerId: Long?
): PatrolInstancePushDto(id, patrolInstanceId), BackwardCompatiblePush {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as PatrolInstanceStartedPushDto

        if (patrolLaunchTimerId != other.patrolLaunchTimerId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // A null timer id contributes 0, so an absent timer hashes consistently.
        result = 31 * result + (patrolLaunchTimerId?.hashCode() ?: 0)
        return result
    }

    /**
     * Map plus lets these right-hand entries replace any parent entries with the same keys; the
     * timer entry's value is null whenever patrolLaunchTimerId is null.
     */
    override fun toBackwardCompatibleExtras(): Map<String, String> {
        return (super.toBackwardCompatibleExtras() + mapOf(
                "serverRequestType" to "patrol-instance-started",
                "startedPatrolInstanceId" to patrolInstanceId.toString()
        )).plusIfNotNull("patrolLaunchTimerId" to patrolLaunchTimerId?.toString())
    }

    override fun toString(): String {
        return "PatrolInstanceStartedPushDto(patrolLaunchTimerId=$patrolLaunchTimerId) ${super.toString()}"
    }
}
