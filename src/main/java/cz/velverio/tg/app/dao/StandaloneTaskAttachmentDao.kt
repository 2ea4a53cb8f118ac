package cz.velverio.tg.app.dao

import com.activeandroid.query.Select
import cz.velverio.tg.app.model.StandaloneTaskAttachment
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Database access object for [StandaloneTaskAttachment].
 */
class StandaloneTaskAttachmentDao : ObservableDao<StandaloneTaskAttachment>(), ServerModelDao<StandaloneTaskAttachment> {

    /**
     * Get all the StandaloneTaskAttachments that are not deleted.
     * @return List of all the StandaloneTaskAttachments.
     */
    fun getAll(): List<StandaloneTaskAttachment> {
        // Runs the query on the caller's thread and blocks it. Rows with DeletedAt set count as
        // deleted and are left out.
        return Select().from(StandaloneTaskAttachment::class.java).where("DeletedAt IS NULL").execute<StandaloneTaskAttachment>()
    }

    /**
     * Get all the StandaloneTaskAttachments that are not deleted.
     * @return List of all the StandaloneTaskAttachments.
     */
    fun getAllAsync(): Single<List<StandaloneTaskAttachment>> {
        // fromCallable defers the query until subscription, so each subscriber runs a fresh query
        // on the scheduler given to subscribeOn.
        return Single.fromCallable {
            Select()
                .from(StandaloneTaskAttachment::class.java)
                .where("DeletedAt IS NULL")
                .execute<StandaloneTaskAttachment>()
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Get StandaloneTaskAttachments with given server ID.
     * @return List of StandaloneTaskAttachments.
     */
    override fun getByServerId(serverId: Long): Single<List<StandaloneTaskAttachment>> {
        // Unlike getAll, there is no DeletedAt filter here, so deleted rows with this ServerId are
        // returned too. No match gives an empty list.
        return Single.fromCallable {
            Select()
                .from(StandaloneTaskAttachment::class.java)
                .where("ServerId = ?", serverId)
                .execute<StandaloneTaskAttachment>()
        }.subscribeOn(Schedulers.io())
    }

    companion object {
        private val TAG = StandaloneTaskAttachmentDao::class.java.simpleName
    }

}
