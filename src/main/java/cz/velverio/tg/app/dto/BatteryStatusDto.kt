package cz.velverio.tg.app.dto

import android.content.Context
import com.google.gson.annotations.Expose
import cz.velverio.tg.app.utils.Utils
import cz.velverio.tg.common.prefs.Preferences

data class BatteryStatusDto(
    /**
     * Battery level.
     */
    @Expose val battery: Int,
    /**
     * Boolean determining if battery is being charged.
     */
    @Expose val charging: Boolean,
) {
    companion object {
        /**
         * Get current battery status; a stored value takes precedence over the current level,
         * otherwise the current level is stored.
         */
        fun Preferences.getBatteryWithLegacySwitcheroo(context: Context): BatteryStatusDto? {
            // Returns null before touching preferences, so nothing is stored without a battery
            // status.
            val batteryStatus = Utils.getBatteryStatus(context) ?: return null
            val legacyBatteryValue = batteryValue

            // This method never overwrites a stored value, so later calls return it instead of
            // the current level.
            val newBatteryValue = if (legacyBatteryValue != null) {
               legacyBatteryValue
            } else {
                batteryStatus.level.also {
                    setBatteryValue(it)
                }
            }

            // Charging always reflects the current status.
            return BatteryStatusDto(newBatteryValue, batteryStatus.isCharging)
        }
    }
}
