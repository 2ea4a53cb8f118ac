/*
 * Downloads standalone tasks and their status types from the server, stores them through the DAO
 * and ActiveAndroid, and exposes local task data as cold Flows of Result2, so no work happens
 * until a flow is collected. Each download runs the API call through RetrofitUtils.callApi. It
 * emits one error result if the call fails, the response is unsuccessful or the body is null. A
 * successful task download is passed to the DAO for syncing before it is emitted.
 * standaloneTaskListSync can run both downloads before it reads the current person's tasks from
 * local storage.
 */
package cz.velverio.tg.app.repo.task

import android.content.Context
import android.util.Log
import com.activeandroid.ActiveAndroid
import com.activeandroid.query.Select
import com.activeandroid.query.Update
import cz.velverio.tg.app.dao.AttachmentDao
import cz.velverio.tg.app.dao.StandaloneTaskDao
import cz.velverio.tg.app.model.StandaloneTask
import cz.velverio.tg.app.model.StandaloneTaskStatusType
import cz.velverio.tg.app.repo.Result2
import cz.velverio.tg.app.repo.task.dto.StandaloneTaskDto
import cz.velverio.tg.app.resolver.StandaloneTaskResolver
import cz.velverio.tg.app.service.StandaloneTaskApi
import cz.velverio.tg.app.utils.RetrofitUtils
import cz.velverio.tg.common.prefs.Preferences
import dagger.Lazy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import java.util.Date

/**
 * Implementation of [StandaloneTaskManager] for repository layer.
 *
 */
class StandaloneTaskManagerImpl(private val attachmentDao: AttachmentDao,
                                private val preferences: Preferences,
                                private val standaloneTaskApi: Lazy<StandaloneTaskApi>,
                                private val standaloneTaskDao: StandaloneTaskDao,
                                private val standaloneTaskResolver: StandaloneTaskResolver
) : StandaloneTaskManager {

    companion object {

        private val TAG = StandaloneTaskManagerImpl::class.java.name
    }

    /**
     * Emits exactly one Result2, and reaches the success case only after the task list has been
     * synced locally.
     */
    override fun downloadStandaloneTaskList(context: Context): Flow<Result2<List<StandaloneTaskDto>>> = flow {
        val currentDevice = preferences.mobileServerId

        val taskStateExpression = "processState!=CLOSED"
        // The current device's server id is interpolated as text, and this group sits beside the
        // assignment-null condition inside the parentheses.
        val assignedDeviceExpression = "(assignedMobileDevice==$currentDevice,assignedMobileDevice=is=null)"

        val filter = "$taskStateExpression;$assignedDeviceExpression"

        // download StandaloneTask list
        val result = RetrofitUtils.callApi { standaloneTaskApi.get().getOpenedStandaloneTasks(filter) }

        // A reported error and a missing response are handled alike, and the result's error is
        // turned into the emitted failure.
        if (result.status == Result2.Status.ERROR || result.data == null) {
            emit(Result2.fromThrowable(result.error))
            return@flow
        }
        val response = result.data!!

        if (!response.isSuccessful) {
            Log.e(TAG, "can't download standalone task list")
            emit(Result2.error("Can't download standalone task list"))
            return@flow
        }

        val standaloneTaskListDto = response.body()
        if (standaloneTaskListDto == null) {
            Log.e(TAG, "null standalone task list")
            emit(Result2.error("No standalone task list"))
            return@flow
        }

        // sync StandaloneTask list
        standaloneTaskDao.syncAll(context, standaloneTaskApi.get(), standaloneTaskResolver, standaloneTaskListDto)

        emit(Result2.success(standaloneTaskListDto))
    }

    override fun downloadStandaloneTaskStatusTypeList(): Flow<Result2<List<StandaloneTaskStatusType>>> = flow {
        val result = RetrofitUtils.callApi { standaloneTaskApi.get().statusTypes() }

        if (result.status == Result2.Status.ERROR || result.data == null) {
            emit(Result2.fromThrowable(result.error))
            return@flow
        }
        val response = result.data!!
        if (!response.isSuccessful) {
            Log.e(TAG, "can't download standalone task list")
            emit(Result2.error("Can't download standalone task list"))
            return@flow
        }
        val statusTypeList = response.body()
        if (statusTypeList == null) {
            Log.e(TAG, "null standalone task list")
            emit(Result2.error("No standalone task list"))
            return@flow
        }
        // All status types are written in one transaction. Every existing row is first stamped
        // with DeletedAt, and only types returned by the server get it cleared. For example, with
        // local server ids 1, 2 and 3 and a response holding 2 and 3, row 1 stays marked deleted.
        ActiveAndroid.beginTransaction()
        try {
            val nowTime = Date().time
            Update(StandaloneTaskStatusType::class.java)
                .set("DeletedAt = ?", nowTime)
                .execute()
            for (statusTypeDto in statusTypeList) {
                // Entries with a server id below 1, such as 0, are neither created nor undeleted.
                if(statusTypeDto.serverId < 1){
                    Log.w(TAG, "skip $statusTypeDto")
                    continue
                }
                // Matching is by ServerId, so the local row's own identity is kept while its
                // fields are overwritten.
                val candidate = Select().from(StandaloneTaskStatusType::class.java).where("ServerId = ?", statusTypeDto.serverId).executeSingle<StandaloneTaskStatusType>()
                if (candidate != null) {
                    // update
                    candidate.deletedAt = null
                    candidate.tenantId = statusTypeDto.tenantId
                    candidate.version = statusTypeDto.version
                    candidate.serverId = statusTypeDto.serverId
                    candidate.name = statusTypeDto.name
                    candidate.terminal = statusTypeDto.terminal
                    candidate.create()
                } else {
                    // create
                    statusTypeDto.deletedAt = null
                    statusTypeDto.create()
                }
            }
            ActiveAndroid.setTransactionSuccessful()
        } finally {
            ActiveAndroid.endTransaction()
            emit(Result2.success(statusTypeList))
        }
    }

    /**
     * Emits a loading state, then one snapshot from getAll, and produces no later updates.
     */
    override fun observeStandaloneTaskList(): Flow<Result2<List<StandaloneTask>>> {
        return flow {
            emit(Result2.loading())
            emit(Result2.success(standaloneTaskDao.getAll()))
        }
    }

    override fun observeDelete(standaloneTask: StandaloneTask): Flow<Result2<List<StandaloneTask>>> {
        return flow {
            emit(Result2.loading())
            // Whatever list deleteTask returns is emitted as the success data.
            emit(Result2.success(standaloneTaskDao.deleteTask(standaloneTask)))
        }

    }

    override fun standaloneTaskListSync(context: Context, download: Boolean): Flow<Result2<List<StandaloneTask>>> {
        return flow {
            emit(Result2.loading())

            if (download) {
                // Calling collect() with no collector runs each download only for its side
                // effects. Their emitted errors are discarded, so a failed download still leads to
                // the local read below. Status types are fetched after the tasks.
                downloadStandaloneTaskList(context).collect()
                downloadStandaloneTaskStatusTypeList().collect()
            }

            // Tasks are read for the stored person server id, not filtered by device like the
            // download.
            val localData= standaloneTaskDao.getTasksForPerson(preferences.personServerId)

            emit(Result2.success(localData))
        }
    }
}
