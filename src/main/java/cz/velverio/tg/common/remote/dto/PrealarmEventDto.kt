package cz.velverio.tg.common.remote.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import cz.velverio.tg.common.enums.MobileAlarmType

/**
 * Data Transfer Object (DTO) representing a prealarm event of a specific mobile device alarm type that has occurred at a specific time
 */
data class PrealarmEventDto(
        @Expose @SerializedName("_type")
        private val type: BusinessEventType,
        @Expose @SerializedName("occurenceTime")
        private val occurrenceTime: Long,
        @Expose
        private val mobileDeviceAlarmType: MobileAlarmType,
)
