package cz.velverio.tg.app.repo.alarm.dto

import com.google.gson.annotations.Expose

import cz.velverio.tg.common.enums.MobileAlarmState

/**
 *  Payload for updating the state of a mobile device alarm.
 */
data class MobilDeviceAlarmUpdateDto(
    @Expose
    val state: MobileAlarmState
)
