/*
 * Holds one attendance entry for Gson, writing personServerId under the JSON key personId and
 * allowing a null attendanceType.
 */
package cz.velverio.tg.app.repo.attendance.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import cz.velverio.tg.app.model.AttendanceType

data class AttendanceDto(
        @Expose @SerializedName("personId") val personServerId: Long,
        @Expose val entryTimestamp: Long,
        @Expose val attendanceType: AttendanceType?
)
