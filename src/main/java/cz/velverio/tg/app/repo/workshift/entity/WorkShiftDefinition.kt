package cz.velverio.tg.app.repo.workshift.entity

/**
 * Work shift definition. [localId] is declared outside the constructor, so it takes no part
 * in equals, hashCode and toString.
 */
data class WorkShiftDefinition(
    val type: WorkShiftType,
    val serverId: Long,
    val tenantServerId: Long,
    val startDayOfWeek: String,
    val startTime: String,
    val endDayOfWeek: String,
    val endTime: String,
    val name: String?,
) {
    /**
     * Starts at zero. Two definitions that differ only in localId still compare equal and hash the
     * same.
     */
    var localId: Long = 0
}
