/*
 * Wraps a single mobile alarm state to send as a remote update.
 */
package cz.velverio.tg.common.remote.dto

import cz.velverio.tg.common.enums.MobileAlarmState

/**
 * Being private, state shows up outside only through toString, equals and copy.
 */
data class MobileAlarmUpdateDto(private val state: MobileAlarmState)
