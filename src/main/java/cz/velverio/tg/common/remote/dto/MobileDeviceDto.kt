/*
 * Gson-mapped device description: the caller supplies version, app and push details, battery and
 * charging, while the body fixes app type, push type and Build values.
 */
package cz.velverio.tg.common.remote.dto

import android.os.Build
import com.google.gson.annotations.Expose
import cz.velverio.tg.common.enums.MobileDeviceAppType

data class MobileDeviceDto(
        @Expose
        private val version: Int?,
        @Expose
        private val appVersion: String,
        @Expose
        private val rawAppVersion: Int,
        @Expose
        private val imei: String?,
        @Expose
        private val pushRegistrationId: String?,
        @Expose
        private val battery: Int?,
        @Expose
        private val charging: Boolean?
) {
    private val appType: MobileDeviceAppType = MobileDeviceAppType.WEARTG
    private val pushType: String = "FCM"
    private val apiVersion: Int = Build.VERSION.SDK_INT // Android API Level
    private val manufacturer: String = Build.MANUFACTURER
    private val model: String = Build.MODEL
}
