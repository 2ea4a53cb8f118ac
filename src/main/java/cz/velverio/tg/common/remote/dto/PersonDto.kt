/*
 * Describes a person with name, patrol PIN, contact numbers, card tag ids and optional feature
 * flags.
 */
package cz.velverio.tg.common.remote.dto

/**
 * No field carries Expose, so a Gson instance that excludes unannotated fields would skip them
 * all.
 */
data class PersonDto(
    val id: Long,
    val firstName: String,
    val lastName: String,
    val patrolPin: String,
    val email: String?,
    val smsPhoneNumber: String?,
    val voicePhoneNumber: String?,
    val loginCardTagId: String?,
    val attendanceCardTagId: String?,
    val assetCheckoutEnabled: Boolean?,
    val visitEnabled: Boolean?
)
