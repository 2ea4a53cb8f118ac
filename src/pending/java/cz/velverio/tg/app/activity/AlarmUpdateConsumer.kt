/*
 * Records that an alarm was closed. It builds an upload update owned by a principal built from the
 * activity's preferences, stores the update, then starts the upload service with it.
 */
package cz.velverio.tg.app.activity

import cz.velverio.tg.app.model.MobileDeviceAlarm
import cz.velverio.tg.app.model.Principal
import cz.velverio.tg.app.model.UploadableMobileDeviceAlarmUpdate
import cz.velverio.tg.app.utils.UploadableUtils

import io.reactivex.functions.Consumer

class AlarmUpdateConsumer(private val outerLambda: OnInputDialogLambda) : Consumer<MobileDeviceAlarm> {

    override fun accept(alarm: MobileDeviceAlarm?) {
            val ac = outerLambda.activity
            val preferences = ac.appPreferences
            val state = MobileDeviceAlarm.State.CLOSED
            val principal = Principal(preferences)
            val update = UploadableMobileDeviceAlarmUpdate(principal)
            update.priority = 1
            update.mobileDeviceAlarm = alarm
            update.state = state
            // The update is stored with priority 1 and state CLOSED already set, and this happens
            // before the upload service is started with it.
            update.create()
            UploadableUtils.startUploadService(ac, update)
        }
}
