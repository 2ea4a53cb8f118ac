/*
 * Offers addMobileDeviceAlarm, which on the IO scheduler waits five seconds and then emits a
 * single Unit.
 */
package cz.velverio.tg.app.model.uploadable.dao

import cz.velverio.tg.app.model.MobileDeviceAlarm
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

class UploadableDao {

    fun addMobileDeviceAlarm(type: MobileDeviceAlarm.Type): Flowable<Unit> {
        return Flowable.fromCallable {
            Thread.sleep(5_000)
        }.subscribeOn(Schedulers.io())
    }

}
