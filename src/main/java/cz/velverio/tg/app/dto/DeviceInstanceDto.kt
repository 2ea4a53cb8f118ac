/*
 * Carries one device instance for sync, with its form definition server ids, properties and parts.
 */
package cz.velverio.tg.app.dto

data class DeviceInstanceDto(
    val tenantId: Long,
    val id: Long,
    val code: String,
    val name: String,
    val version: Int,
    val patrolTagId: Long,
    val formDefinitions: List<Long>,
    val properties: List<DeviceInstancePropertyDto>,
    val parts: List<DeviceInstancePartDto>
)
