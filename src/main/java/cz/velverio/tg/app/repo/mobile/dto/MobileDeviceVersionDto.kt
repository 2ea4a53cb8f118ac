package cz.velverio.tg.app.repo.mobile.dto

import com.google.gson.annotations.Expose

/**
 * All three fields are required, unlike the nullable fields of MobileDeviceStatusDto.
 */
data class MobileDeviceVersionDto(
	/**
	 * Android API Level (23, 24, …)
	 */
	@Expose
	val apiVersion: Int,

	/**
	 * Version name of the app
	 */
	@Expose
	val appVersion: String,

	/**
	 * Version code of the app
	 */
	@Expose
	val rawAppVersion: Int,
)
