package cz.velverio.tg.app.dao

import com.activeandroid.query.Select
import cz.velverio.tg.app.model.StandaloneTaskStatusType
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Database access object for [StandaloneTaskStatusType].
 */
class StandaloneTaskStatusTypeDao : ObservableDao<StandaloneTaskStatusType>(), ServerModelDao<StandaloneTaskStatusType> {

    /**
     * Get all the StandaloneTaskStatusTypes that are not deleted.
     *
     * @return List of all the StandaloneTaskStatusTypes.
     */
    fun getAllAsync(): Single<List<StandaloneTaskStatusType>> {
        // The query runs at subscription on the scheduler given to subscribeOn, not on the
        // caller's thread.
        return Single.fromCallable {
            Select()
                    .from(StandaloneTaskStatusType::class.java)
                    .where("DeletedAt is null")
                    .execute<StandaloneTaskStatusType>()
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Get the StandaloneTaskStatusType by id.
     *
     * @return List of StandaloneTaskStatusTypes with given id.
     */
    fun getByIdAsync(id: Long): Single<List<StandaloneTaskStatusType>> {
        // Matches the local Id, not ServerId. A deleted row yields an empty list rather than an
        // error.
        return Single.fromCallable {
            Select()
                    .from(StandaloneTaskStatusType::class.java)
                    .where("Id = ?", id)
                    .and("DeletedAt is null")
                    .execute<StandaloneTaskStatusType>()
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Get StandaloneTaskStatusTypes with given server ID.
     * @return List of StandaloneTaskStatusTypes.
     */
    override fun getByServerId(serverId: Long): Single<List<StandaloneTaskStatusType>> {
        // A list is returned because nothing here limits matches to one row. Deleted rows are
        // skipped, so the list may be empty.
        return Single.fromCallable {
            Select()
                    .from(StandaloneTaskStatusType::class.java)
                    .where("ServerId = ?", serverId)
                    .and("DeletedAt is null")
                    .execute<StandaloneTaskStatusType>()
        }.subscribeOn(Schedulers.io())
    }

    companion object {
        private val TAG = StandaloneTaskStatusTypeDao::class.java.simpleName
    }

}
