/*
 * Gson-mapped heartbeat event payload: type and time use the keys "_type" and "occurenceTime",
 * while accuracy and heartbeatValue keep their property names as keys.
 */
package cz.velverio.tg.common.remote.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class HeartbeatEventDto(
        @Expose
        @SerializedName("_type")
        private val type: BusinessEventType,
        @Expose
        @SerializedName("occurenceTime")
        private val occurrenceTime: Long,
        @Expose
        private val accuracy: Int,
        @Expose
        private val heartbeatValue: Float
)
