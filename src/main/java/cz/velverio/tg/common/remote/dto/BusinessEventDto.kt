/*
 * Gson-mapped payload for a plain business event, with its type under the JSON key "_type" and its
 * time under "occurenceTime".
 */
package cz.velverio.tg.common.remote.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BusinessEventDto(
        @Expose
        @SerializedName("_type")
        private val type: BusinessEventType,
        @Expose
        @SerializedName("occurenceTime")
        private val occurrenceTime: Long
)
