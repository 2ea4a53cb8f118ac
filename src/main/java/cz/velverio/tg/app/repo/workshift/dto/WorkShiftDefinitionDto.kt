/*
 * Describes a work shift definition as Gson reads it from JSON. The day and time fields stay plain
 * strings. The id and tenantId keys map to differently named properties, and @Expose marks which
 * fields Gson includes when it is configured to require that annotation.
 */
package cz.velverio.tg.app.repo.workshift.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class WorkShiftDefinitionDto(
    @Expose
    @SerializedName("id")
    val serverId: Long,
    /**
     * Tenant for which the shift is defined.
     */
    @Expose
    @SerializedName("tenantId")
    val tenantServerId: Long,
    /**
     * [DayOfWeek]
     */
    @Expose
    val startDayOfWeek: String,
    /**
     * [LocalTime]
     */
    @Expose
    val startTime: String,
    /**
     * [DayOfWeek]
     */
    @Expose
    val endDayOfWeek: String,
    /**
     * [LocalTime]
     */
    @Expose
    val endTime: String,
    /**
     * Optional.
     */
    @Expose
    val name: String? = null
)
