/*
 * Queries FormEnumValue rows by server id or by their owning FormEnum, and hard-deletes
 * soft-deleted ones. Loading is offered as a Single, through Single.fromCallable or the base
 * toSingle, and as a Flowable through queryFlowable. No scheduler is set here, so threading is
 * left to the caller or the base class.
 */
package cz.velverio.tg.app.dao

import com.activeandroid.query.Delete
import com.activeandroid.query.Select
import cz.velverio.tg.app.model.FormEnumValue
import io.reactivex.Flowable
import io.reactivex.Single

class FormEnumValueDao : ObservableDao<FormEnumValue>() {
    fun purgeDeleted() {
        Delete()
            .from(FormEnumValue::class.java)
            .where("DeletedAt IS NOT NULL")
            .execute<FormEnumValue>()
    }

    fun getByServerId(serverId: Long): FormEnumValue? {
        return Select()
                .from(FormEnumValue::class.java)
                .where("DeletedAt is null AND ServerId = ?", serverId)
                .executeSingle()
    }

    /**
     * When loadInitialItems is true, soft-deleted values are included; the default false returns
     * only live values.
     */
    fun loadByFormEnum(formEnumId: Long, loadInitialItems: Boolean = false): Single<List<FormEnumValue>> {
        return Single.fromCallable {
            queryByFormEnum(loadInitialItems, formEnumId)
        }
    }

    /**
     * The Flowable comes from ObservableDao.queryFlowable, which reruns queryNotDeletedByFormEnum
     * each time it emits.
     */
    fun observeByFormEnumId(formEnumId: Long): Flowable<List<FormEnumValue>> = queryFlowable { queryNotDeletedByFormEnum(formEnumId) }

    fun loadNotDeletedByFormEnum(formEnumId: Long): Single<List<FormEnumValue>> {
        return toSingle {
            queryNotDeletedByFormEnum(formEnumId)
        }
    }

    companion object {
        private fun queryByFormEnum(loadInitialItems: Boolean, formEnumId: Long): List<FormEnumValue> {
            // Example: for formEnumId 5 with loadInitialItems false, the query becomes "FormEnum =
            // ? AND DeletedAt IS NULL" bound to 5.
            val query = if (loadInitialItems) "FormEnum = ?" else "FormEnum = ? AND DeletedAt IS NULL"
            // An empty match returns an empty list, not EntityNotFound; the exception is thrown
            // only when execute gives null, and it reports the FormEnum id under the key Id.
            return Select().from(FormEnumValue::class.java)
                .where(query, formEnumId)
                .execute<FormEnumValue>()
                ?: throw EntityNotFound(FormEnumValue::class.java, mapOf("Id" to formEnumId))
        }

        private fun queryNotDeletedByFormEnum(formEnumId: Long): List<FormEnumValue> {
            return Select().from(FormEnumValue::class.java)
                .where("DeletedAt is null AND FormEnum = ?", formEnumId)
                .execute<FormEnumValue>() ?: throw EntityNotFound(FormEnumValue::class.java, mapOf("Id" to formEnumId))
        }
    }
}
