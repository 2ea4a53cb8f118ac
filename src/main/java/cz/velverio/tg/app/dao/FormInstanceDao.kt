/*
 * Reads and changes FormInstance rows through ActiveAndroid query builders. It offers blocking
 * lookups beside Rx wrappers built on the inherited ObservableDao helpers and the top-level
 * toSingle. A row is pending while neither DeletedAt nor QueuedAt is set. markQueuedAsync stamps
 * QueuedAt through performSingle, so on success the row drops out of the pending queries and the
 * DAO's change signal fires. updateServerId writes the server id to the queue object link first,
 * then copies it to the FormInstance row that link names.
 */
package cz.velverio.tg.app.dao

import com.activeandroid.query.Delete
import com.activeandroid.query.Select
import com.activeandroid.query.Update

import cz.velverio.tg.app.model.FormDefinition
import cz.velverio.tg.app.model.FormInstance
import cz.velverio.tg.app.repo.queue.dao.QueueObjectLinkDao

import io.reactivex.Completable
import io.reactivex.Single

class FormInstanceDao(private val queueObjectLinkDao: QueueObjectLinkDao) : ObservableDao<FormInstance>() {

    fun getAll(): List<FormInstance> = Select().from(FormInstance::class.java).execute()

    /**
     * executeSingle yields null when no row has that Id; findByIdOrThrow turns this null into
     * EntityNotFound.
     */
    fun findById(id: Long?): FormInstance? = Select().from(FormInstance::class.java).where("Id = ?", id).executeSingle()

    fun findChildren(parentId: Long): List<FormInstance> {
        return Select()
            .from(FormInstance::class.java)
            .where("ParentFormInstance = ?", parentId)
            .execute()
    }

    fun findByVisitId(visitId: Long): FormInstance? {
        return Select()
            .from(FormInstance::class.java)
            .where("VisitId = ?", visitId)
            .executeSingle()
    }

    /**
     * Deletes by Id directly, without emitting the change signal that deleteAsync sends to the
     * query flowables.
     */
    fun deleteInstance(formInstance: FormInstance) {
        Delete().from(FormInstance::class.java).where("Id = ?", formInstance.id).execute<FormInstance>()
    }

    /**
     * ignoreElement keeps only completion or error; deleteAsync still emits the change signal on
     * success.
     */
    fun deleteCompletable(formInstance: FormInstance): Completable = deleteAsync(formInstance).ignoreElement()

    /**
     * Returns not-deleted and not-queued FormInstances.
     */
    fun findPending(): List<FormInstance> = Select()
        .from(FormInstance::class.java)
        .where("DeletedAt IS NULL AND QueuedAt IS NULL")
        .execute()

    /**
     * Returns not-deleted and not-queued FormInstances whose FormDefinition has the specified
     * server id.
     */
    fun findPendingByFormDefinition(formDefinitionServerId: Long): List<FormInstance> = Select()
        .from(FormInstance::class.java).`as`("fi")
        .join(FormDefinition::class.java).`as`("fd")
        .on("fi.FormDefinition = fd.Id")
        .where("fd.ServerId = ? AND fi.DeletedAt IS NULL AND fi.QueuedAt IS NULL", formDefinitionServerId)
        .execute()

    /**
     * Runs on the io scheduler unless a transaction is already open; a missing row fails the
     * Single with EntityNotFound.
     */
    fun findByIdAsync(id: Long): Single<FormInstance> = toSingle { findByIdOrThrow(id) }

    /**
     * Matches the local FormDefinition column, whereas findPendingByFormDefinition joins to match
     * the definition's ServerId.
     */
    fun findPendingByFormDefinitionAsync(formDefinitionId: Long): Single<List<FormInstance>> {
        return toSingle { queryPendingByFormDefinition(formDefinitionId) }
    }

    fun markQueuedAsync(formInstance: FormInstance): Single<FormInstance> {
        return performSingle { markQueued(formInstance) }
    }

    /**
     * Updates the server id of the object link and of the FormInstance the object link points to.
     */
    fun updateServerId(localId: Long, serverId: Long): FormInstance? {
        // update the object link
        queueObjectLinkDao.updateServerIdById("FormInstance", localId, serverId)
        // A missing link aborts with IllegalStateException after the link update has already run.
        val objectLink = queueObjectLinkDao.getById(localId)
            ?: throw IllegalStateException("can't get local id for object link $localId")

        // update the model
        val modelLocalId = objectLink.localId // this local id gets from the object link
        // The row id comes from the link's localId, so the FormInstance that the link names
        // receives the server id.
        Update(FormInstance::class.java).set("ServerId = ?", serverId)
            .where("Id = ?", modelLocalId).execute()

        // return the updated model
        return Select().from(FormInstance::class.java).where("Id = ?", modelLocalId).executeSingle()
    }

    private fun findByIdOrThrow(id: Long): FormInstance {
        return findById(id) ?: throw EntityNotFound(FormInstance::class.java, mapOf("Id" to id))
    }

    private fun queryPendingByFormDefinition(formDefinitionId: Long): List<FormInstance> {
        return Select()
            .from(FormInstance::class.java)
            .where("FormDefinition = ? AND DeletedAt IS NULL AND QueuedAt IS NULL", formDefinitionId)
            .execute()
    }

    private fun markQueued(formInstance: FormInstance): FormInstance {
        // QueuedAt holds epoch milliseconds; any non-null value keeps the row out of every pending
        // query.
        Update(FormInstance::class.java)
            .set("QueuedAt = ?", System.currentTimeMillis())
            .where("Id = ?", formInstance.id)
            .execute()
        // Re-reads the row so the caller gets the stored QueuedAt instead of the unchanged object
        // that was passed in.
        return Select().from(FormInstance::class.java).where("Id = ?", formInstance.id).executeSingle()
    }
}
