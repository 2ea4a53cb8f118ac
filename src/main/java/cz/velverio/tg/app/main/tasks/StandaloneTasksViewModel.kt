/*
 * Keeps the standalone task list for the current person, checks tasks against the active patrol,
 * and collects updated tasks until they are enqueued. `syncAndLoad` collects the manager's sync
 * flow into `state`. A guard flag stops a second sync from starting while one is running.
 * `loadTaskStatuses` applies each status type to a task, attaches the patrol instance and stores
 * the result in `tasksById`. `flushPendingTasks` later drains that map into the `Enqueuer`, so it
 * only sends what completed loads have already stored.
 */
package cz.velverio.tg.app.main.tasks

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cz.velverio.tg.app.dao.PatrolDao
import cz.velverio.tg.app.dao.PatrolTagDao
import cz.velverio.tg.app.dao.StandaloneTaskDao
import cz.velverio.tg.app.dao.StandaloneTaskStatusTypeDao
import cz.velverio.tg.app.model.PatrolDefinition
import cz.velverio.tg.app.model.PatrolInstance
import cz.velverio.tg.app.model.PatrolTag
import cz.velverio.tg.app.model.Principal
import cz.velverio.tg.app.model.StandaloneTask
import cz.velverio.tg.app.model.StandaloneTaskStatusType
import cz.velverio.tg.app.repo.Result2
import cz.velverio.tg.app.repo.queue.Enqueuer
import cz.velverio.tg.app.repo.task.StandaloneTaskManager
import cz.velverio.tg.app.utils.Persistence
import cz.velverio.tg.common.prefs.Preferences

import dagger.hilt.android.lifecycle.HiltViewModel

import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Objects
import java.util.TreeMap

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class StandaloneTasksViewModel @Inject constructor(
        private val enqueuer: Enqueuer,
        private val preferences: Preferences,
        private val standaloneTaskDao: StandaloneTaskDao,
        private val standaloneTaskManager: StandaloneTaskManager,
        private val statusTypeDao: StandaloneTaskStatusTypeDao,
        private val patrolTagDao: PatrolTagDao,
        private val patrolDao: PatrolDao
) : ViewModel() {

    companion object {
        private val TAG = StandaloneTasksViewModel::class.java.simpleName
    }
    /**
     * Built from `preferences` on first access; `principal` also reads through it.
     */
    val persistence: Persistence by lazy { Persistence(preferences) }


    private val principal: Principal by lazy { persistence.principal }

    /**
     * Pending tasks keyed by task id, written on the main thread by `loadTaskStatuses`. A later
     * task with the same id replaces the earlier one. The `TreeMap` makes a flush go through tasks
     * in ascending id order.
     */
    private val tasksById = TreeMap<Long, StandaloneTask>()

    @Volatile
    private var syncing = false

    // state
    private val _state = MutableStateFlow<Result2<List<StandaloneTask>>>(Result2.loading())
    /**
     * Read-only view of the sync results; it starts as loading before any sync runs.
     */
    val state: StateFlow<Result2<List<StandaloneTask>>> get() = _state

    /**
     * Enqueues all the collected tasks and clears them; tasks in a terminal status are updated first.
     */
    fun flushPendingTasks(context: Context) {
        if (tasksById.isEmpty()) return

        for (task in tasksById.values) {
            // A task with no status type is neither updated nor enqueued, yet it is still dropped
            // by the clear below.
            val statusType = task.statusType ?: continue
            if (statusType.terminal) {
                // Blocks the calling thread until `markCompleted` finishes. If it fails,
                // `blockingGet` throws, the loop stops and the map is not cleared.
                prepareTaskUpdate(context, task).blockingGet()
            }
            enqueuer.putStandaloneTask(task)
        }
        tasksById.clear()
    }

    /**
     * Checks that the task's patrol tag and patrol definition, if set, match the active ones.
     */
    fun checkTaskAvailable(standaloneTask: StandaloneTask): Single<Boolean> {
        // A task without a tag counts as available. With a tag, the last stored tag must be equal
        // to it, and no stored tag gives false through `toSingle(false)`.
        return (standaloneTask.patrolTag?.let { tag ->
                getActiveTags().map { isSameTag(tag, it) }.toSingle(false)
        } ?: Single.just(true)).flatMap { canUpdateTask(standaloneTask, it) }
    }

    private fun canUpdateTask(
            standaloneTask: StandaloneTask,
            available: Boolean
    ): SingleSource<Boolean> {
        if (!available) return Single.just(false)
        // Same rule for the definition, which is taken from the person's first patrol. For
        // example, a matching tag with a different definition gives false.
        standaloneTask.patrolDefinition?.let { definition ->
            getActiveDefinitions().map { isSameDefinition(definition, it) }.toSingle(false)
        }?.let { return it }
        return Single.just(true)
    }

    private fun isSameDefinition(
            definition: PatrolDefinition,
            active: PatrolDefinition
    ): Boolean {
        // Relies on the model's `equals`, so what counts as the same depends on that type.
        return active == definition
    }

    private fun isSameTag(tag: PatrolTag, active: PatrolTag): Boolean {
        return active == tag
    }

    fun hasSpaceFor(standaloneTasks: List<StandaloneTask>): Boolean {
        // Passes the number of tasks to `persistence`, which both updates its counter and answers.
        return persistence.updateAndCheckCounter(standaloneTasks.size)
    }

    /**
     * Picks a delay by time left until `endTime`. Example: the end is 300000 ms away and the final
     * reminder threshold is 600000, so `final` is returned. The final threshold is checked before
     * the first, so when the final threshold is the smaller one, the closest-to-end case wins.
     */
    fun selectRetryDelay(endTime:Long, default: Int, first: Int, final: Int, expired: Int):Int{
        val delay = endTime - System.currentTimeMillis()
        if (delay <= 0L) return expired
        if (delay <= preferences.standaloneTaskFinalEndReminder) return final
        if (delay <= preferences.standaloneTaskFirstEndReminder) return first
        return default
    }

    fun prepareTaskUpdate(context: Context, standaloneTask: StandaloneTask): Single<Unit> {
        // The DAO result is mapped to `Unit`, so callers only learn completion or error.
        return standaloneTaskDao.markCompleted(context, standaloneTask).map { }
    }

    fun observeTaskStatuses(): Flowable<List<StandaloneTask>> {
        // The person id is read when this is called, not on each emission.
        return standaloneTaskDao.getTasksForPersonServerId(preferences.personServerId)
                .doOnNext { logList(it) }
    }

    private fun logList(list: List<Any>) {
        Objects.toString(list)
    }

    private fun logListWithTimestamp(timestamp: Long, list: List<Any>) {
        Objects.toString(list)
    }

    private fun getActiveDefinitions(): Maybe<PatrolDefinition> {
        return patrolDao.findFirstForPersonServerId(preferences.personServerId)
                .map { it.patrolDefinitionSchema.patrolDefinition }
    }

    private fun getActiveTags(): Maybe<PatrolTag> {
        return patrolTagDao.findLastMaybe()
    }

    /**
     * Runs on the IO dispatcher and returns the launched `Job`.
     */
    fun syncAndLoad(context: Context, online: Boolean) = viewModelScope.launch(Dispatchers.IO) {
        // a synchronization that is still running is not started again
        synchronized(this@StandaloneTasksViewModel) {
            // The check and set happen under the view model's lock, so of two concurrent calls
            // only one gets past here.
            if (syncing) {
                return@launch
            }
            syncing = true
        }
        standaloneTaskManager.standaloneTaskListSync(context, online).collect(object : FlowCollector<Result2<List<StandaloneTask>>>{
            override suspend fun emit(value: Result2<List<StandaloneTask>>) {
                _state.value = value
                // The flag is cleared on the first non-loading result, so a new sync can start
                // once a success or error arrives.
                if(value.status != Result2.Status.LOADING){
                    syncing = false
                }
            }
        })
    }

    fun loadTaskStatuses(
            standaloneTask: StandaloneTask,
            timestamp: Long
    ): Flowable<StandaloneTask> {
        // Loads the status types for `timestamp`, sets each one on the task, then attaches the
        // patrol instance. Every resulting task is stored in `tasksById` on the main thread.
        return statusTypeDao.getByIdAsync(timestamp)
                .doOnSuccess { logListWithTimestamp(timestamp, it) }
                .subscribeOn(Schedulers.io())
                .toFlowable()
                .flatMapIterable { it }
                .flatMapSingle { updateTaskStatus(standaloneTask, it) }
                .flatMapSingle { fetchAndAssignInstance(standaloneTask, it) }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    Objects.toString(standaloneTask)
                    tasksById[it.id] = it
                }
    }

    private fun updateTaskStatus(
            task: StandaloneTask,
            statusType: StandaloneTaskStatusType
    ): SingleSource<StandaloneTask> {
        return standaloneTaskDao.setStatus(task, statusType)
    }

    /**
     * The patrol instance is set on the updated task, and is reset to null if the lookup fails.
     */
    private fun fetchAndAssignInstance(
            task: StandaloneTask,
            updated: StandaloneTask
    ): SingleSource<StandaloneTask> {
        // An empty lookup makes `toSingle` fail, which counts as a failed lookup. `onErrorReturn`
        // then still emits the updated task, so this step never fails the chain in
        // `loadTaskStatuses`.
        return patrolDao.findFirstForPersonServerId(preferences.personServerId)
                .toSingle()
                .doOnSuccess { it: PatrolInstance? ->
                    updated.patrolInstance = it
                }
                .doOnError { it: Throwable? ->
                    updated.patrolInstance = null
                }
                .map { updated }
                .onErrorReturn { updated }
    }
}
