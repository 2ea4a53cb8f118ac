/*
 * Reads and updates checkpoint instance rows through ActiveAndroid query builders. Lookups go
 * either by local Id or by the ServerId of the checkpoint definition joined to each instance.
 * updateServerId first rewrites the queue object link for the local id, then the instance row
 * itself, and finally reads that row back.
 */
package cz.velverio.tg.app.dao

import com.activeandroid.query.Select
import com.activeandroid.query.Update

import cz.velverio.tg.app.model.CheckpointDefinition
import cz.velverio.tg.app.model.CheckpointInstance
import cz.velverio.tg.app.repo.queue.dao.QueueObjectLinkDao

class PatrolCheckpointDao (private val queueObjectLinkDao: QueueObjectLinkDao)
    : ObservableDao<CheckpointInstance> () {

    companion object {
        private val TAG = PatrolCheckpointDao::class.java.simpleName
    }

    /**
     * Instances are joined to their definitions through the CheckpointDefinition column, so the
     * filter is on the definition's ServerId, not on the instance's own ServerId.
     */
    fun listByDefinitionServerId(serverId: Long): List<CheckpointInstance> {
        return Select().from(CheckpointInstance::class.java).`as`("chi")
                .join(CheckpointDefinition::class.java).`as`("chd")
                .on("chi.CheckpointDefinition = chd.Id")
                .where("chd.ServerId = ?", serverId)
                .execute()
    }

    fun findById(id: Long?): CheckpointInstance? {
        return Select().from(CheckpointInstance::class.java)
                .where("Id = ?", id)
                .executeSingle()
    }

    /**
     * Here the queue link is found with updateServerIdByLocalId, keyed by the local instance id.
     * The task and patrol variants instead treat their argument as the link's own id.
     */
    fun updateServerId(localId: Long, serverId: Long): CheckpointInstance? {
        queueObjectLinkDao.updateServerIdByLocalId("PatrolCheckpointInstance", localId, serverId)

        Update(CheckpointInstance::class.java)
                .set("ServerId = ?", serverId)
                .where("Id = ?", localId)
                .execute()

        return Select().from(CheckpointInstance::class.java)
                .where("Id = ?", localId)
                .executeSingle()
    }
}
