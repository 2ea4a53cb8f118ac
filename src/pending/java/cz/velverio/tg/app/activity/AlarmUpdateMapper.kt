/*
 * Maps an alarm to whatever the activity's alarm DAO returns from updating it, so the update runs
 * as a step of the stream.
 */
package cz.velverio.tg.app.activity

import cz.velverio.tg.app.model.MobileDeviceAlarm

import io.reactivex.functions.Function

class AlarmUpdateMapper(private val outerLambda: OnInputDialogLambda) : Function<MobileDeviceAlarm, Any> {

    override fun apply(alarm: MobileDeviceAlarm): Any {
            return outerLambda.activity.mobileDeviceAlarmDao.updateAlarm(alarm)
        }
}
