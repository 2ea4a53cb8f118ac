/*
 * Gson-mapped offline warning event payload whose type and time use the JSON keys "_type" and
 * "occurenceTime".
 */
package cz.velverio.tg.common.remote.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class OfflineWarnEventDto(
        @Expose
        @SerializedName("_type")
        private val type: BusinessEventType,
        @Expose
        @SerializedName("occurenceTime")
        private val occurrenceTime: Long
)
