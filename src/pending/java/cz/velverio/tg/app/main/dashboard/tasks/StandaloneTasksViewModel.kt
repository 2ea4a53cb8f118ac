/*
 * Exposes the available standalone tasks, changes a task's status type, and checks whether a task
 * may be used with the current patrol. Each reactive chain is built from small named Consumer and
 * Function classes in the companion object. Several of these classes read the view model's DAOs
 * and preferences, or write to its state. In the status update, the status type query feeds the
 * DAO update, which feeds the patrol instance lookup, which in turn feeds the tasksById record.
 * Rules are combined by chaining Singles, so a later rule is queried only when the earlier one
 * passed.
 */
package cz.velverio.tg.app.main.dashboard.tasks

import android.util.Log
import androidx.lifecycle.ViewModel
import cz.velverio.tg.app.dao.PatrolDao
import cz.velverio.tg.app.dao.PatrolTagDao
import cz.velverio.tg.app.dao.StandaloneTaskDao
import cz.velverio.tg.app.dao.StandaloneTaskStatusTypeDao
import cz.velverio.tg.app.model.PatrolDefinition
import cz.velverio.tg.app.model.PatrolInstance
import cz.velverio.tg.app.model.PatrolTag
import cz.velverio.tg.app.model.StandaloneTask
import cz.velverio.tg.app.model.StandaloneTaskStatusType
import cz.velverio.tg.app.utils.Persistence
import cz.velverio.tg.common.prefs.Preferences
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.util.TreeMap

class StandaloneTasksViewModel(
    private val preferences: Preferences,
    private val standaloneTaskDao: StandaloneTaskDao,
    private val standaloneTaskStatusTypeDao: StandaloneTaskStatusTypeDao,
    private val patrolTagDao: PatrolTagDao,
    private val patrolDao: PatrolDao
) : ViewModel() {
    // internal state

    private val persistence = lazy { Persistence(preferences) }

    private val principal = lazy { persistence.value.principal() }

    // Map(id, StandaloneTask) - tasks updated in current ViewModel lifecycle
    private val tasksById = TreeMap<Long, StandaloneTask>()

    // ----- Tasks -----

    fun observeStandaloneTasks() =
        standaloneTaskDao.valuesAvailableTasks()
            .doOnNext(LogAvailableTasks)

    /**
     * The lookup by id emits a list, which ReturnStatusTypes passes unchanged to flatMapIterable
     * so each element becomes its own emission. An empty result therefore performs no update, and
     * two matching status types would cause two DAO updates, two patrol lookups and two tasksById
     * writes.
     */
    fun updateStandaloneTaskStatusType(standaloneTask: StandaloneTask, statusTypeId: Long) =
        standaloneTaskStatusTypeDao.queryById(statusTypeId)
            .doOnNext(LogStatusTypeQuery(statusTypeId))
            .flatMapIterable(ReturnStatusTypes)
            .flatMap(UpdateStatusType(this, standaloneTask))
            .flatMapSingle(UpdatePatrolInstance(this, standaloneTask))
            .doOnNext(UpdateTask(this, standaloneTask))

    /**
     * Both restrictions must hold. A task with no patrolTag passes the tag rule at once. Otherwise
     * the active tag must equal the task's tag, and having no active tag counts as false through
     * toSingle(false).
     */
    fun hasRestrictionsFulfilled(task: StandaloneTask): Single<Boolean> {
        // tag restriction: active patrol tag has to match the tag of the task, if present
        val r1 = task.patrolTag?.let { tag ->
            patrolTagDao.queryActive()
                .map(PatrolTagMatch(tag))
                .toSingle(false)
        } ?: Single.just(true)
        return r1.flatMap(HasRestrictionsFulfilled(this, task))
    }

    /**
     * Completes empty when the person has no active patrol instance; callers decide what empty
     * means.
     */
    private fun queryActivePatrolDefinition(): Maybe<PatrolDefinition> =
        patrolDao.queryActiveByPersonId(preferences.personId())
            .map(PatrolInstanceToDefinition)

    companion object {
        // Shared tag for every debug log line written by the helper classes below.
        val TAG: String = StandaloneTasksViewModel::class.java.simpleName

        private object LogAvailableTasks : Consumer<List<StandaloneTask>> {
            override fun accept(t: List<StandaloneTask>) {
                Log.d(TAG, "[standalone task] Available standalone tasks $t")
            }
        }

        private class LogStatusTypeQuery(val id: Long) : Consumer<List<StandaloneTaskStatusType>> {
            override fun accept(t: List<StandaloneTaskStatusType>) {
                Log.d(TAG, "[standalone task] query status type by id $id result $t")
            }
        }

        // Writes to the task captured by the UpdatePatrolInstance owner, which is the task given
        // to updateStandaloneTaskStatusType, not the task the DAO emitted.
        private class SetPatrolInstance(private val owner: UpdatePatrolInstance)
            : Consumer<PatrolInstance> {
            override fun accept(t: PatrolInstance) {
                owner.task.patrolInstance = t
            }
        }

        // Runs on any failure of the lookup, including the NoSuchElementException that toSingle
        // raises when no patrol instance is active. The task is then left with no patrol instance
        // instead of a stale one.
        private class ClearPatrolInstance(private val owner: UpdatePatrolInstance)
            : Consumer<Throwable> {
            override fun accept(t: Throwable?) {
                owner.task.patrolInstance = null
            }
        }

        // Returns the owner's captured task, so the chain emits that object whichever task the DAO
        // emitted.
        private class ReturnTaskOnSuccess(private val owner: UpdatePatrolInstance)
            : Function<PatrolInstance, StandaloneTask> {
            override fun apply(t: PatrolInstance): StandaloneTask = owner.task
        }

        private class ReturnTaskOnError(private val owner: UpdatePatrolInstance)
            : Function<Throwable, StandaloneTask> {
            override fun apply(t: Throwable): StandaloneTask = owner.task
        }

        // Logs the captured task but stores the emitted task t, keyed by t.id, so a repeated id
        // overwrites the earlier entry.
        private class UpdateTask(private val model: StandaloneTasksViewModel,
                                 private val task: StandaloneTask)
            : Consumer<StandaloneTask> {
            override fun accept(t: StandaloneTask) {
                Log.d(TAG, "[standalone task] view update after standalone task $task")
                model.tasksById[t.id] = t
            }
        }

        private class UpdateStatusType(private val model: StandaloneTasksViewModel,
                              private val task: StandaloneTask)
            : Function<StandaloneTaskStatusType, Observable<StandaloneTask>> {
            override fun apply(t: StandaloneTaskStatusType): Observable<StandaloneTask> {
                return model.standaloneTaskDao.observableUpdateStatusType(task, t)
            }
        }

        private class UpdatePatrolInstance(
            private val model: StandaloneTasksViewModel,
            val task: StandaloneTask
        ) : Function<StandaloneTask, Single<StandaloneTask>> {
            /**
             * The order matters. doOnError must come before onErrorReturn, which swallows the
             * error, so that ClearPatrolInstance still runs. As a result, the returned Single
             * always succeeds with the owner's task.
             */
            override fun apply(t: StandaloneTask): Single<StandaloneTask> {
                return model.patrolDao.queryActiveByPersonId(model.preferences.personId())
                    .toSingle()
                    .doOnSuccess(SetPatrolInstance(this))
                    .doOnError(ClearPatrolInstance(this))
                    .map(ReturnTaskOnSuccess(this))
                    .onErrorReturn(ReturnTaskOnError(this))
            }
        }

        // Relies on PatrolTag equality, so a match depends on how that type defines equals.
        private class PatrolTagMatch(private val tag: PatrolTag) : Function<PatrolTag, Boolean> {
            override fun apply(t: PatrolTag): Boolean = t == tag
        }

        private class PatrolDefinitionMatch(private val definition: PatrolDefinition)
            : Function<PatrolDefinition, Boolean> {
            override fun apply(t: PatrolDefinition): Boolean = t == definition
        }

        // An identity mapping, needed only because flatMapIterable takes a function from the item
        // to an Iterable.
        private object ReturnStatusTypes : Function<List<StandaloneTaskStatusType>, List<StandaloneTaskStatusType>> {
            override fun apply(t: List<StandaloneTaskStatusType>): List<StandaloneTaskStatusType> = t
        }

        private class HasRestrictionsFulfilled(
            private val model: StandaloneTasksViewModel,
            private val task: StandaloneTask
        ) : Function<Boolean, Single<Boolean>> {
            /**
             * Here t is the tag rule's result. For example, t = true with a definition set but no
             * active patrol gives an empty Maybe, which toSingle(false) turns into false.
             */
            override fun apply(t: Boolean): Single<Boolean> {
                return when {
                    // 1st AND: tag restriction of the task is fulfilled
                    !t -> Single.just(false)

                    // 2nd AND: Patrol definition of current Patrol instance match definition
                    // of a task, if present
                    task.patrolDefinition != null -> model.queryActivePatrolDefinition()
                        .map(PatrolDefinitionMatch(task.patrolDefinition!!))
                        .toSingle(false)

                    // 2nd TRUE branch - there are no definition restrictions on the Task
                    else -> Single.just(true)
                }
            }
        }

        // Reads the definition through the instance's schema and does no null handling of its own.
        private object PatrolInstanceToDefinition : Function<PatrolInstance, PatrolDefinition> {
            override fun apply(t: PatrolInstance): PatrolDefinition = t.patrolDefinitionSchema.patrolDefinition
        }
    }

}
