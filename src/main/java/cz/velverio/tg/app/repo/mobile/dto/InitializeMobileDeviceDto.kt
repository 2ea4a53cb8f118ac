package cz.velverio.tg.app.repo.mobile.dto

import com.google.gson.annotations.Expose

import cz.velverio.tg.common.enums.MobileDeviceAppType

/**
 * MobileDevice initialization request.
 *
 * @param imei - IMEI of the mobile device. Can be null.
 * @param appType - Mobile device app type.
 * @param appVersion - The installed app version number.
 * @param rawAppVersion - The installed internal app version number.
 * @param messengerAppVersion - The installed messenger app version number. Can be null.
 * @param messengerRawAppVersion - The installed messenger internal app version number. Can be null.
 * @param apiVersion - The mobile device operation system API version.
 * @param manufacturer - The mobile device manufacturer.
 * @param model - The mobile device model.
 * @param pushToken - Push token reference. Can be null.
 */
data class InitializeMobileDeviceDto(
    @Expose val imei: String?,
    @Expose val appType: MobileDeviceAppType,
    @Expose val appVersion: String,
    @Expose val rawAppVersion: Int,
    @Expose val messengerAppVersion: String?,
    @Expose val messengerRawAppVersion: Int?,
    @Expose val apiVersion: Int,
    @Expose val manufacturer: String,
    @Expose val model: String,
    @Expose val pushToken: PushTokenDto?
)
