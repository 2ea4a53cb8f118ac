package cz.velverio.tg.common.remote.dto

import com.google.gson.annotations.Expose

/**
 * Data Transfer Object (DTO) representing the system web service configuration
 */
data class SystemConfigurationDto(
        @Expose
        val pushSystem: PushSystem,
        @Expose
        val tileServer: TileServerConfiguration,
)
