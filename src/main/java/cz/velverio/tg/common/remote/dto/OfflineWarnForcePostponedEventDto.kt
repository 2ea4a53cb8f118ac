/*
 * Gson-mapped payload for a forced postponement of the offline warning: type and time under
 * "_type" and "occurenceTime", plus the postponement under "interval".
 */
package cz.velverio.tg.common.remote.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class OfflineWarnForcePostponedEventDto(
        @Expose
        @SerializedName("_type")
        private val type: BusinessEventType,
        @Expose
        @SerializedName("occurenceTime")
        private val occurrenceTime: Long,
        @Expose
        @SerializedName("interval")
        private val interval: Long
)
