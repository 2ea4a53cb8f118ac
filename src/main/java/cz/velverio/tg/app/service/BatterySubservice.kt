package cz.velverio.tg.app.service

import android.content.Context
import android.content.Intent
import android.util.Log
import cz.velverio.tg.app.dto.BatteryStatusDto
import cz.velverio.tg.app.repo.mobile.dto.MobileDeviceStatusDto
import cz.velverio.tg.app.repo.queue.Enqueuer
import cz.velverio.tg.common.Subservice
import cz.velverio.tg.common.Utils
import cz.velverio.tg.common.prefs.Preferences
import io.reactivex.Maybe
import io.reactivex.disposables.Disposable
import cz.velverio.tg.app.utils.Utils as AppUtils

/**
 * Follows the battery: keeps its level and charging state in the preferences (the GPS intervals
 * and the alive messages read them) and reports the battery to the server when charging starts or
 * stops and when the level passes a ten percent step.
 */
class BatterySubservice(
    applicationContext: Context,
    private val preferences: Preferences,
    private val enqueuer: Enqueuer
) : Subservice(TAG, applicationContext) {

    companion object {
        private val TAG = BatterySubservice::class.java.name
    }

    override fun createSubscription(): Disposable {
        // The battery broadcast is sticky, so the current state comes at once on subscription.
        return Utils.observeIntent(applicationContext, Intent.ACTION_BATTERY_CHANGED)
            .flatMapMaybe { Maybe.fromCallable<AppUtils.Battery> { AppUtils.getBatteryStatus(applicationContext) } }
            .map { BatteryStatusDto(it.level, it.isCharging) }
            .distinctUntilChanged()
            .doOnNext { battery ->
                preferences.setBatteryValue(battery.battery)
                if (preferences.isCharging != battery.charging) {
                    preferences.setCharging(battery.charging)
                }
            }
            .distinctUntilChanged { old, new -> old.charging == new.charging && old.battery / 10 == new.battery / 10 }
            .subscribe({ battery ->
                Log.i(tag, "battery $battery")
                enqueuer.updateMobileDeviceStatus(
                    MobileDeviceStatusDto(battery = battery, occurrenceTime = System.currentTimeMillis())
                )
            }, { e ->
                Log.e(tag, "battery observation failed", e)
            })
    }
}
