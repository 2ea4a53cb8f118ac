/*
 * Keeps standalone tasks in the local ActiveAndroid database in step with the server and with user
 * actions, and manages their attachment files on disk. Simple queries select or delete rows
 * directly, while the update paths re-read the row after writing and hand it back through a
 * Single. Completing a task also removes its attachment rows and any files no other task still
 * shares. syncAll reconciles local tasks with server DTOs, then syncTask resolves each task,
 * prunes and downloads attachments, saves the task and sends a local broadcast.
 */
package cz.velverio.tg.app.dao

import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.activeandroid.query.Delete
import com.activeandroid.query.Select
import com.activeandroid.query.Update

import cz.velverio.tg.app.PushProcessing
import cz.velverio.tg.app.model.FormInstance
import cz.velverio.tg.app.model.StandaloneTask
import cz.velverio.tg.app.model.StandaloneTaskAttachment
import cz.velverio.tg.app.model.StandaloneTaskStatusType
import cz.velverio.tg.app.network.DownloadAllServerDataAsyncTask
import cz.velverio.tg.app.repo.Result2
import cz.velverio.tg.app.repo.task.dto.StandaloneTaskDto
import cz.velverio.tg.app.resolver.StandaloneTaskResolver
import cz.velverio.tg.app.service.StandaloneTaskApi
import cz.velverio.tg.app.utils.DbUtils
import cz.velverio.tg.app.utils.RetrofitUtils
import cz.velverio.tg.common.prefs.Preferences

import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.IOException
import java.util.LinkedList

import okhttp3.ResponseBody

import retrofit2.Response

/**
 * The injected DAOs are used mainly by syncAll and syncTask (entity mapping, person links,
 * attachment rows); personDao also serves the person-based task queries.
 */
class StandaloneTaskDao constructor(
    private val patrolDefinitionDao: PatrolDefinitionDao,
    private val patrolTagDao: PatrolTagDao,
    private val personDao: PersonDao,
    private val preferences: Preferences,
    private val standaloneTaskAttachmentDao: StandaloneTaskAttachmentDao,
    private val standaloneTaskPersonDao: StandaloneTaskPersonDao
) : ObservableDao<StandaloneTask>(), ServerModelDao<StandaloneTask> {

    /**
     * Runs alter and re-reads the task on one side of the zip, and deletes every attachment of
     * updatedStandaloneTask on the other. The zip emits only the re-read task, but it still waits
     * for the attachment side to finish, and an error on either side fails the result.
     */
    private fun zipTaskUpdate(context: Context, updatedStandaloneTask: StandaloneTask, alter: () -> Unit): Single<StandaloneTask>
            = Single.zip(
                this@StandaloneTaskDao.performSingle {
                    // alter runs before the Select, so the row that comes back already holds the
                    // change it wrote.
                    alter()
                    Select()
                        .from(StandaloneTask::class.java)
                        .where("Id = ?", updatedStandaloneTask.getId())
                        .executeSingle<StandaloneTask>()
                },
                Flowable.fromCallable {
                    // Only attachments of other tasks that are not soft-deleted count, so this
                    // task's own rows never protect its files.
                    val attachmentsExceptTaskAttachments = Select()
                        .from(StandaloneTaskAttachment::class.java)
                        .where("DeletedAt IS NULL AND StandaloneTask <> ?", updatedStandaloneTask.getId())
                        .execute<StandaloneTaskAttachment>()
                    // Keyed by checksum, so several tasks sharing one file collapse to a single
                    // entry; only whether a key is present matters below.
                    attachmentsExceptTaskAttachments.map { it.sha256sum to it }.toMap()
                }.subscribeOn(Schedulers.io()).flatMap { otherAttachments ->
                    Flowable.fromIterable(updatedStandaloneTask.attachments()).flatMapSingle { attachment ->
                        val attachmentName = attachment.fileName
                        // The row goes first, whether or not the file on disk is kept.
                        Delete()
                            .from(StandaloneTaskAttachment::class.java)
                            .where("Id = ?", attachment.getId())
                            .execute<StandaloneTaskAttachment>()
                        // files are kept while another standalone task still uses the same content
                        if (otherAttachments[attachment.sha256sum] == null) {
                            // The file sits in the task directory under hashedFilename, and its
                            // thumbnail sits in the cacheDir subfolder under fileSystemName; both
                            // are removed.
                            val baseDir: File = StandaloneTask.getDirectory(context)
                            var path: File = File(baseDir, attachment.hashedFilename())
                            val attachmentFileDeleted = path.delete()
                            Log.d(TAG, "[standalone task][attachment] $attachmentName at $path (deleted: $attachmentFileDeleted)")
                            path = File(File(baseDir, StandaloneTask.cacheDir), attachment.fileSystemName())
                            val thumbnailDeleted = path.delete()
                            Log.d(PushProcessing.TAG, "[standalone task][attachment] $attachmentName thumbnail at $path (deleted: $thumbnailDeleted)")
                        } else {
                            Log.d(TAG, "[standalone task][attachment] Keeping shared attachment ${attachment.hashedFilename()}")
                        }
                        // The deleteAsync Single is what flatMapSingle collects, so the zip
                        // completes only after each of these deletions completes.
                        this@StandaloneTaskDao.standaloneTaskAttachmentDao.deleteAsync(attachment)
                    }
                }.toList(),
                BiFunction { t1, _ -> t1 }
            )

    /**
     * Besides setting CompletedAt, this goes through zipTaskUpdate, so completing a task also
     * drops its attachments.
     */
    private fun completeTaskAt(context: Context, updatedStandaloneTask: StandaloneTask, completedAt: Long): Single<StandaloneTask> {
        return zipTaskUpdate(context, updatedStandaloneTask) {
            Update(StandaloneTask::class.java)
            .set("CompletedAt = ?", completedAt)
            .where("Id = ?", updatedStandaloneTask.getId())
            .execute()
        }
    }

    /**
     * Stores the local Id of the form instance, not a server id, in the FormInstance column.
     */
    private fun assignFormInstance(context: Context, updatedStandaloneTask: StandaloneTask, formInstance: FormInstance): Single<StandaloneTask> {
        return zipTaskUpdate(context, updatedStandaloneTask) {
            Update(StandaloneTask::class.java)
                .set("FormInstance = ?", formInstance.getId())
                .where("Id = ?", updatedStandaloneTask.getId())
                .execute()
        }
    }

    /**
     * Deletes by local Id, not by ServerId.
     */
    fun deleteTask(standaloneTask: StandaloneTask): List<StandaloneTask> {
        return Delete()
            .from(StandaloneTask::class.java)
            .where("Id = ?", standaloneTask.getId())
            .execute<StandaloneTask>()
    }

    /**
     * The ids are joined into the SQL text, not bound; for example {3, 7} gives "ServerId in
     * (3,7)".
     */
    fun deleteByServerIds(serverIds: Set<Long>): List<StandaloneTask> {
        return Delete()
            .from(StandaloneTask::class.java)
            .where("ServerId in (${serverIds.joinToString(",")})")
            .execute<StandaloneTask>()
    }

    fun getAll(): List<StandaloneTask> = Select().from(StandaloneTask::class.java).execute<StandaloneTask>()

    /**
     * Runs synchronously on the caller's thread. It returns an empty list both for a null id and
     * for an unknown person.
     */
    fun getTasksForPerson(personServerId: Long?): List<StandaloneTask> {
        if (personServerId == null) {
            Log.e(TAG, "person server ID is null")
            return emptyList()
        }
        // Tasks are linked to the local person Id, so the server id is first turned into the local
        // row.
        val person = personDao.selectByServerId(personServerId).firstOrNull()
        if (person == null) {
            Log.i(TAG, "can't get ")
            return emptyList()
        }
        return DbUtils.getStandaloneTasksForPerson(person.id)
    }

    /**
     * executeSingle yields the first matching row, or null when no row has this ServerId.
     */
    fun findByServerId(serverId: Long): StandaloneTask? =
        Select()
            .from(StandaloneTask::class.java)
            .where("ServerId = ?", serverId)
            .executeSingle<StandaloneTask>()

    /**
     * The counter in preferences goes down when this is called, not when the returned Single runs,
     * so it is lowered even if that Single is never subscribed or fails.
     */
    fun markCompleted(context: Context, standaloneTask: StandaloneTask, completedAt: Long = System.currentTimeMillis()): Single<StandaloneTask> {
        preferences.standaloneTaskCount = preferences.standaloneTaskCount - 1

        Log.d(TAG, "Marking completed $standaloneTask")
        return completeTaskAt(context, standaloneTask, completedAt)
    }

    fun attachFormInstance(context: Context, standaloneTask: StandaloneTask, formInstance: FormInstance, completedAt: Long): Single<StandaloneTask> {
        Log.d(TAG, "Attaching FormInstance $formInstance to $standaloneTask")
        // Completion runs first. The form instance is then assigned on the task re-read by that
        // step, which passes through zipTaskUpdate's attachment cleanup a second time.
        return completeTaskAt(context, standaloneTask, completedAt).flatMap {
            assignFormInstance(context, it, formInstance)
        }
    }

    /**
     * Same query as findByServerId, but it returns every match as a list and runs on the io
     * scheduler.
     */
    override fun getByServerId(serverId: Long): Single<List<StandaloneTask>> {
        return Single.fromCallable { Select().from(StandaloneTask::class.java).where("ServerId = ?", serverId).execute<StandaloneTask>() }.subscribeOn(Schedulers.io())
    }

    /**
     * Writes the status type's id, not its name, then re-reads the row so the emitted task holds
     * the new status.
     */
    fun setStatus(standaloneTask: StandaloneTask, statusType: StandaloneTaskStatusType): Single<StandaloneTask> {
        return performSingle {
            Log.d(TAG, "setting status '${statusType}' to standalone task ${standaloneTask.id}")
            Update(StandaloneTask::class.java)
                .set("StatusType = ?", statusType.id)
                .where("Id = ?", standaloneTask.getId())
                .execute()
            Select()
                .from(StandaloneTask::class.java)
                .where("Id = ?", standaloneTask.getId())
                .executeSingle<StandaloneTask>()
        }
    }

    /**
     * A null server id is looked up as -1, and a failed lookup is turned into local id -1, so the
     * query still runs instead of the stream ending in an error.
     */
    fun getTasksForPersonServerId(personServerId: Long?) =
            this@StandaloneTaskDao.personDao
                .findByServerId(personServerId ?: -1L)
                .map { it.id }
                .onErrorReturnItem(-1L)
                .flatMapPublisher { personLocalId ->
                    queryFlowable { DbUtils.getStandaloneTasksForPerson(personLocalId!!) }
                }

    companion object {
        val TAG: String = StandaloneTaskDao::class.java.simpleName
    }

    /**
     * Synchronized on this DAO, so two syncs never interleave their deletes and inserts. Each task
     * goes through syncTask, which blocks until that task's attachments are handled.
     */
    @Synchronized fun syncAll(
        context: Context?,
        standaloneTaskApi: StandaloneTaskApi,
        standaloneTaskResolver: StandaloneTaskResolver,
        standaloneTasks: List<StandaloneTaskDto>
    ) {
        val localStandaloneTasks = getAll()
        val remoteStandaloneTasksIds = standaloneTasks.map { t -> t.serverId }.toSet()
        val localStandaloneTasksIds = localStandaloneTasks.map { t -> t.serverId }.toSet()

        // Example: local {1, 2, 3} and remote {2, 3, 4} give delete {1}, preserve {2, 3}, add {4}
        // and update {2, 3}; preserve and update are always the same set.
        val localStandaloneTasksToDeleteIds = localStandaloneTasksIds - remoteStandaloneTasksIds
        val localStandaloneTasksToPreserveIds = localStandaloneTasksIds - localStandaloneTasksToDeleteIds
        val remoteStandaloneTasksToAddIds = remoteStandaloneTasksIds - localStandaloneTasksToPreserveIds
        val standaloneTasksToUpdateIds = remoteStandaloneTasksIds.intersect(localStandaloneTasksToPreserveIds)

        Log.d(TAG, "standalone tasks to delete: $localStandaloneTasksToDeleteIds")
        // Tasks the server no longer lists are removed before any link or attachment work is done.
        deleteByServerIds(localStandaloneTasksToDeleteIds)

        // All person-task links are dropped here, then rebuilt for each updated or added task
        // by the resolver in syncTask.
        standaloneTaskPersonDao.deleteAll()

        // update tasks
        standaloneTasks.filter { dto -> standaloneTasksToUpdateIds.contains(dto.serverId) }.forEach { dto ->
            findByServerId(dto.serverId)?.let { persistedStandaloneTask ->
                Log.d(TAG, "standalone tasks to update: updating $persistedStandaloneTask with $dto")
                // Clears any links left for this task before the resolver in syncTask writes new
                // ones.
                standaloneTaskPersonDao.deleteByStandaloneTask(persistedStandaloneTask.id)
                syncTask(context, standaloneTaskApi, standaloneTaskResolver, dto.copyToEntity(patrolDefinitionDao, patrolTagDao, persistedStandaloneTask), dto)
            } ?: run {
                // A task in the update set normally exists, because the sets were built from
                // getAll; if its row is gone, the DTO is inserted as a new task instead.
                Log.d(TAG, "standalone tasks to update: could't find local standalone tasks with ${dto.serverId} to update with $dto")

                val newEntity = dto.toEntity(patrolDefinitionDao, patrolTagDao)
                // save assigns the local Id that deleteByStandaloneTask and the resolver in
                // syncTask rely on.
                newEntity.save()
                Log.d(TAG, "creating new local standalone task $newEntity for server ID ${dto.serverId}")
                standaloneTaskPersonDao.deleteByStandaloneTask(newEntity.id)
                syncTask(context, standaloneTaskApi, standaloneTaskResolver, dto.copyToEntity(patrolDefinitionDao, patrolTagDao, newEntity), dto)
            }
        }

        // add new tasks
        standaloneTasks.filter { dto -> remoteStandaloneTasksToAddIds.contains(dto.serverId) }.forEach {
            // Tasks only the server knows are saved first to get a local Id, then filled from the
            // DTO and synced like updated ones.
            Log.d(TAG, "standalone tasks to add: $it")
            val newEntity = it.toEntity(patrolDefinitionDao, patrolTagDao)
            newEntity.save()
            Log.d(TAG, "creating new local standalone task $newEntity for server ID ${it.serverId}")
            standaloneTaskPersonDao.deleteByStandaloneTask(newEntity.id)
            syncTask(context, standaloneTaskApi, standaloneTaskResolver, it.copyToEntity(patrolDefinitionDao, patrolTagDao, newEntity), it)
        }
    }

    /**
     * Resolves one task, prunes and downloads its attachments, saves it, and then broadcasts.
     * blockingGet makes the caller wait, and any error in the chain is thrown out of this method.
     */
    fun syncTask(
        context: Context?,
        standaloneTaskApi: StandaloneTaskApi,
        standaloneTaskResolver: StandaloneTaskResolver,
        standaloneTask: StandaloneTask,
        standaloneTaskDto: StandaloneTaskDto
    ) {
        val task = standaloneTaskResolver
            .resolve(standaloneTask, standaloneTaskDto)
            .map {
                // Whatever the resolver emits is dropped; only its completion matters, and the
                // chain goes on with the task passed in.
                standaloneTask
            }
            .zipWith(
                standaloneTaskAttachmentDao
                    .getAllAsync()
                    .flatMap { localStandaloneTaskAttachments ->
                        val standaloneTaskAttachmentsToDelete = LinkedList<StandaloneTaskAttachment>()

                        // A local attachment of this task is deleted unless some attachment on the
                        // task has the same non-null checksum. A null local checksum, or an empty
                        // attachment list on the task, means it is always deleted; local "a"
                        // against remote {"a", "b"} is kept.
                        localStandaloneTaskAttachments.forEach { localStandaloneTaskAttachment ->
                            // if the local attachment belongs to this standalone task
                            if (localStandaloneTaskAttachment.standaloneTask?.id == standaloneTask.id) {
                                if (standaloneTask.attachments.all { remoteStandaloneTaskAttachment ->
                                        localStandaloneTaskAttachment.sha256sum?.let { local ->
                                            remoteStandaloneTaskAttachment.sha256sum?.let { remote ->
                                                if (local == remote) {
                                                    return@all false
                                                }
                                            }
                                        }
                                        true
                                    }) {
                                    standaloneTaskAttachmentsToDelete.add(localStandaloneTaskAttachment)
                                    // The row is deleted at once, but the in-memory snapshot still
                                    // holds it, and the checks below read that snapshot.
                                    localStandaloneTaskAttachment.delete()
                                }
                            }
                        }

                        // clean up disk
                        standaloneTaskAttachmentsToDelete.forEach deleteLoop@{ persistedStandaloneTaskAttachmentToDelete ->
                            // make sure, we don't delete file that is used by other standaloneTask
                            localStandaloneTaskAttachments.forEach { localStandaloneTaskAttachment ->
                                if (localStandaloneTaskAttachment.standaloneTask.id != standaloneTask.id) {
                                    // A file is kept when any other task's attachment has the same
                                    // hashedFilename, so content shared by several tasks survives.
                                    if (persistedStandaloneTaskAttachmentToDelete.hashedFilename() == localStandaloneTaskAttachment.hashedFilename()) {
                                        Log.d(TAG, "attachment file $persistedStandaloneTaskAttachmentToDelete is used also by another standalone task, not deleting")
                                        return@deleteLoop
                                    }
                                }
                            }

                            try {
                                val baseDir: File = StandaloneTask.getDirectory(context)
                                var path: File = File(baseDir, persistedStandaloneTaskAttachmentToDelete.hashedFilename())
                                val attachmentFileDeleted = path.delete()
                                Log.d(TAG, "[standalone task][attachment] attachment at $path (deleted: $attachmentFileDeleted)")
                                path = File(File(baseDir, StandaloneTask.cacheDir), persistedStandaloneTaskAttachmentToDelete.fileSystemName())
                                val thumbnailDeleted = path.delete()
                                Log.d(TAG, "[standalone task][attachment] thumbnail at $path (deleted: $thumbnailDeleted)")
                            } catch (ioe: IOException) {
                                Log.w(TAG, "[standalone task][attachment] can't delete attachment file: $ioe")
                            }
                        }

                        // Only attachments that arrive from this stage are linked to the task in
                        // the combining step below.
                        Flowable
                            .fromIterable(standaloneTask.attachments)
                            .flatMapMaybe { remoteStandaloneTaskAttachment ->
                                // download new attachments
                                localStandaloneTaskAttachments.firstOrNull {
                                    // Checked by serverId against the snapshot of every local
                                    // attachment of any task, read before the deletions above. Any
                                    // match skips the download.
                                    it.serverId == remoteStandaloneTaskAttachment.serverId
                                }?.let {
                                    Log.d(PushProcessing.TAG, "[standalone task][attachment] standalone task attachment $remoteStandaloneTaskAttachment exists")
                                    return@flatMapMaybe Maybe.empty<StandaloneTaskAttachment>()
                                }

                                Log.d(PushProcessing.TAG, "[standalone task][attachment] downloading new standaloneTask attachment: ${remoteStandaloneTaskAttachment.serverId}")
                                // The HTTP call runs with execute, so it blocks the thread this
                                // Flowable runs on.
                                val result = RetrofitUtils.callSafely {
                                    standaloneTaskApi
                                        .getAttachment(standaloneTask.serverId, remoteStandaloneTaskAttachment.serverId)
                                        .execute()
                                }

                                // A failed call, a non-2xx response or an empty body drops the
                                // attachment from the list without an error, so one bad download
                                // does not fail the sync.
                                if (result.status == Result2.Status.ERROR || result.data == null) {
                                    return@flatMapMaybe Maybe.empty<StandaloneTaskAttachment>()
                                }

                                val response: Response<ResponseBody> = result.data

                                if (!response.isSuccessful) {
                                    return@flatMapMaybe Maybe.empty<StandaloneTaskAttachment>()
                                }

                                response.body()?.let {
                                    // The response body is handed on to be written as this
                                    // attachment's file before the attachment is emitted.
                                    DownloadAllServerDataAsyncTask.downloadAttachment(context, remoteStandaloneTaskAttachment, it)

                                    Log.d(PushProcessing.TAG, "[standalone task][attachment] standalone task attachment ${remoteStandaloneTaskAttachment.serverId} saved")

                                    return@let Maybe.just(remoteStandaloneTaskAttachment)
                                } ?: run {
                                    Log.w(PushProcessing.TAG, "[standalone task][attachment] standalone task attachment has empty body")
                                    return@flatMapMaybe Maybe.empty<StandaloneTaskAttachment>()
                                }
                            }
                            .toList()
                    },
                BiFunction<StandaloneTask, List<StandaloneTaskAttachment>, StandaloneTask> { standaloneTask, standaloneTaskAttachments ->
                    standaloneTaskAttachments.forEach { localStandaloneTaskAttachment ->
                        Log.d(PushProcessing.TAG, "[standalone task][attachment] standalone task attachment ${localStandaloneTaskAttachment.serverId} attached to standaloneTask ${standaloneTask.serverId}")
                        // Each newly downloaded attachment is pointed at the task and saved, which
                        // creates or updates its row.
                        localStandaloneTaskAttachment.standaloneTask = standaloneTask
                        localStandaloneTaskAttachment.save()
                    }
                    // The task's attachment list is replaced by only the attachments downloaded in
                    // this run, not the ones already present.
                    standaloneTask.attachments = standaloneTaskAttachments
                    standaloneTask
                }
            )
            .flatMap { createAsyncWith(it) { } }
            .blockingGet()
        // Reached only after blockingGet returns, so the save through createAsyncWith has finished
        // by now.
        Log.d(PushProcessing.TAG, "[standalone task] $task local standaloneTask synced")
        // Without a context nothing is broadcast, though the task is still synced.
        context?.let {
            LocalBroadcastManager.getInstance(it).sendBroadcast(Intent("broadcast_event_standalone_tasks"))
        }
    }
}
