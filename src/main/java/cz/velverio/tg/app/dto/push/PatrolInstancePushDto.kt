/*
 * Base push message that adds a patrol instance id to the id held by PushDto. Equality, hashing
 * and text form each extend the parent's result with that id, and subclasses extend them again in
 * the same way.
 */
package cz.velverio.tg.app.dto.push

import com.google.gson.annotations.Expose

import cz.velverio.tg.common.remote.dto.push.BackwardCompatiblePush
import cz.velverio.tg.common.remote.dto.push.PushDto

abstract class PatrolInstancePushDto(
        id: Long,
        @Expose val patrolInstanceId: Long
) : PushDto(id), BackwardCompatiblePush {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means a subclass instance never equals a base-typed one, even
        // when both ids match.
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as PatrolInstancePushDto

        if (patrolInstanceId != other.patrolInstanceId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + patrolInstanceId.hashCode()
        return result
    }

    override fun toString(): String {
        return "PatrolInstancePushDto(patrolInstanceId=$patrolInstanceId) ${super.toString()}"
    }
}
