/*
 * Manages MobileDeviceAlarm rows with soft deletion, where active means DeletedAt is null. Lookups
 * run on the io scheduler. observeActive and observeByTypes run their queries again whenever the
 * inherited change signal fires. observeByTypes reduces each result to whether any active alarm of
 * the type exists. markDeletedAsync stamps DeletedAt on the model and stores it through
 * createAsyncWith, which then fires the signal.
 */
package cz.velverio.tg.app.dao

import android.util.Log

import com.activeandroid.query.Select

import cz.velverio.tg.app.model.MobileDeviceAlarm
import cz.velverio.tg.common.enums.MobileAlarmType

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class MobileDeviceAlarmDao : ObservableDao<MobileDeviceAlarm>() {

    fun findById(id: Long): MobileDeviceAlarm? =
        Select().from(MobileDeviceAlarm::class.java).where("Id = ?", id).executeSingle()

    /**
     * Looks up by local Id and does nothing when no row matches; the model's own updateServerId
     * applies the new value.
     */
    fun updateServerId(localId: Long, serverId: Long) {
        val alarm: MobileDeviceAlarm? = Select().from(MobileDeviceAlarm::class.java)
            .where("Id = ?", localId)
            .executeSingle()
        alarm?.updateServerId(serverId)
    }

    fun loadActiveAsync(): Single<List<MobileDeviceAlarm>> =
        Single.fromCallable { queryActive() }.subscribeOn(Schedulers.io())

    fun findByServerIdAsync(serverId: Long): Single<MobileDeviceAlarm> {
        return Single.fromCallable { findByServerIdOrThrow(serverId) }.subscribeOn(Schedulers.io())
    }

    fun markDeletedAsync(model: MobileDeviceAlarm): Single<MobileDeviceAlarm> {
        // createAsyncWith applies markDeleted before model.create() inside toSingle, then emits
        // the change signal.
        return createAsyncWith(model) {
            markDeleted(it)
        }.doOnSuccess {
        }
    }

    fun observeActive(): Flowable<List<MobileDeviceAlarm>> = queryFlowable {
        queryAllActive()
    }.doOnNext {
    }


    fun observeByTypes(types: Array<MobileAlarmType>): Flowable<Boolean> = queryFlowable {
        queryByTypes(types)
    }.doOnNext {
    }.map {
        // Example: an empty list emits false, and a list with one or more active alarms emits
        // true.
        it.isNotEmpty()
    }

    private fun queryByTypes(types: Array<MobileAlarmType>): List<MobileDeviceAlarm> {
        // Exactly one type is accepted; arrayOf(A, B) throws IllegalArgumentException "types=A,B"
        // inside the query, which errors the Flowable.
        require(types.size == 1) {
            "unsupported no. of types in query argument! types=${types.joinToString(",")}"
        }
        return Select().from(MobileDeviceAlarm::class.java)
            .where("DeletedAt IS NULL AND Type = ?", types.first())
            .execute()
    }

    private fun queryActive(): List<MobileDeviceAlarm> {
        return Select().from(MobileDeviceAlarm::class.java)
            .where("DeletedAt is null").execute()
    }

    private fun queryAllActive(): List<MobileDeviceAlarm> {
        return Select().from(MobileDeviceAlarm::class.java)
            .where("DeletedAt is null").execute()
    }

    /**
     * Takes the first row when several share the server id; with no match, EntityNotFound fails
     * findByServerIdAsync.
     */
    private fun findByServerIdOrThrow(serverId: Long): MobileDeviceAlarm {
        return Select().from(MobileDeviceAlarm::class.java)
            .where("ServerId = ?", serverId)
            .execute<MobileDeviceAlarm>()
            .firstOrNull()
            ?: throw EntityNotFound(MobileDeviceAlarm::class.java, mapOf("ServerId" to serverId))
    }

    private fun markDeleted(alarm: MobileDeviceAlarm): MobileDeviceAlarm {
        // A repeated soft delete is only logged as a warning; deletedAt is still overwritten with
        // the current time.
        if (alarm.deletedAt != null) {
            Log.w(
                TAG,
                "duplicate soft-delete of $alarm at ${System.currentTimeMillis()}, previously at ${alarm.deletedAt}"
            )
        }
        alarm.deletedAt = System.currentTimeMillis()
        return alarm
    }

    companion object {
        private val TAG = MobileDeviceAlarmDao::class.java.simpleName
    }
}
