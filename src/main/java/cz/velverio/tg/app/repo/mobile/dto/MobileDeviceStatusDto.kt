/*
 * Builds a Gson-serializable snapshot of device and app status, in which only @Expose fields are
 * written when Gson excludes fields without that annotation. The companion factory gathers this
 * app's and the messenger app's versions from the package manager, platform constants from Build,
 * signal percentage from Utils and sync timestamps from Preferences, while the caller supplies the
 * battery status.
 */
package cz.velverio.tg.app.repo.mobile.dto

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import com.google.gson.annotations.Expose
import cz.velverio.tg.app.dto.BatteryStatusDto
import cz.velverio.tg.app.utils.Utils
import cz.velverio.tg.common.prefs.Preferences

/**
 * Represents basic information about the Guard device.
 */
data class MobileDeviceStatusDto(
	@Expose
	val appVersion: String? = null,

	@Expose
	val rawAppVersion: Int? = null,

	@Expose
	val messengerAppVersion: String? = null,

	@Expose
	val messengerRawAppVersion: Int? = null,

	@Expose
	val apiVersion: Int? = null,

	@Expose
	val manufacturer: String? = null,

	@Expose
	val model: String? = null,

	@Expose
	val signalStrength: Int? = null,

	@Expose
	val battery: BatteryStatusDto? = null,

	@Expose
	val lastSync: Long? = null,

	@Expose
	val lastSuccessfulSync: Long? = null,

	@Expose
	val occurrenceTime: Long? = null,
) {
	companion object {
		fun createWithAppInfo(context: Context, preferences: Preferences, battery: BatteryStatusDto?): MobileDeviceStatusDto {
			// A missing messenger package throws NameNotFoundException, which is caught so that
			// both messenger version fields stay null and the rest of the snapshot is still built.
			val messengerPackageInfo: PackageInfo? = try {
				context.packageManager.getPackageInfo("app.touchguard.messenger", 0)
			} catch (exception: PackageManager.NameNotFoundException) {
				null
			}

			// The own-package lookups are not guarded, so any exception from them reaches the
			// caller; occurrenceTime is not set and stays null.
			return MobileDeviceStatusDto(
				appVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName,
				rawAppVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionCode,
				messengerAppVersion = messengerPackageInfo?.versionName,
				messengerRawAppVersion = messengerPackageInfo?.versionCode,
				apiVersion = Build.VERSION.SDK_INT,
				manufacturer = Build.MANUFACTURER,
				model = Build.MODEL,
				signalStrength = Utils.getSignalPercent(context),
				battery = battery,
				lastSync = preferences.getLastSyncTimestamp(),
				lastSuccessfulSync = preferences.getLastSuccessfulSyncTimestamp(),
			)
		}
	}
}
