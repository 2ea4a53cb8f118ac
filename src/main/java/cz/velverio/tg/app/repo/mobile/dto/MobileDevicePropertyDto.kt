package cz.velverio.tg.app.repo.mobile.dto

import com.google.gson.annotations.Expose

import cz.velverio.tg.app.dto.MobileDevicePropertyStatus

/**
 * Mobile device property value and its status.
 */
data class MobileDevicePropertyDto<T>(@Expose val value: T, @Expose val status: MobileDevicePropertyStatus? = null)
