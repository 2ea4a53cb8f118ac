/*
 * Gives data access for task instance rows using ActiveAndroid queries. getByServerId wraps a
 * query that skips soft-deleted rows in a Single that runs on the io scheduler. updateServerId
 * treats its localId as the id of a queue object link. It resolves that link to the task
 * instance's local id, then writes the server id into both the link and the row.
 */
package cz.velverio.tg.app.dao

import com.activeandroid.query.Select
import com.activeandroid.query.Update

import cz.velverio.tg.app.model.TaskInstance
import cz.velverio.tg.app.repo.queue.dao.QueueObjectLinkDao

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class PatrolCheckpointTaskDao (private val queueObjectLinkDao: QueueObjectLinkDao)
    : ObservableDao<TaskInstance> (), ServerModelDao<TaskInstance> {

    companion object {
        private val TAG = PatrolCheckpointTaskDao::class.java.simpleName

        /**
         * Rows whose DeletedAt is set count as soft-deleted and are left out, so more than one row
         * may still share a ServerId.
         */
        private fun queryByServerId(serverId: Long) = Select().from(TaskInstance::class.java)
                .where("ServerId = ?", serverId)
                .and("DeletedAt is null")
                .execute<TaskInstance>()
    }

    /**
     * The query is deferred until subscription and runs on the scheduler given by Schedulers.io().
     */
    override fun getByServerId(serverId: Long): Single<List<TaskInstance>> =
            Single.fromCallable<List<TaskInstance>> {
                queryByServerId(serverId)
            }.subscribeOn(Schedulers.io())

    fun findById(id: Long?): TaskInstance? {
        return Select().from(TaskInstance::class.java)
                .where("Id = ?", id)
                .executeSingle()
    }

    /**
     * The localId names a queue object link, not a task row, and the link's localId points at the
     * task. If no link exists, IllegalStateException is thrown after the link update call has
     * already run.
     */
    fun updateServerId(localId: Long, serverId: Long): TaskInstance? {
        queueObjectLinkDao.updateServerIdById("PatrolTaskInstance", localId, serverId)

        val localQueueLink = queueObjectLinkDao.getById(localId)
        val taskInstanceId = localQueueLink?.localId ?: throw IllegalStateException("can't get local id for object link $localId")

        Update(TaskInstance::class.java)
                .set("ServerId = ?", serverId)
                .where("Id = ?", taskInstanceId)
                .execute()

        return Select().from(TaskInstance::class.java)
                .where("Id = ?", taskInstanceId)
                .executeSingle()
    }
}
