/*
 * Gson-mapped alarm payload carrying its type and time plus optional heart-beat value and
 * location; Gson by default leaves null fields out of the JSON.
 */
package cz.velverio.tg.common.remote.dto

import com.google.gson.annotations.Expose
import cz.velverio.tg.common.enums.MobileAlarmType

data class MobileAlarmDto(
        @Expose
        private val type: MobileAlarmType,
        @Expose
        private val occurred: Long,
        @Expose
        private val heartBeatValue: Int?,
        @Expose
        private val latitude: Double?,
        @Expose
        private val longitude: Double?,
        @Expose
        private val accuracy: Float?
)
