/*
 * Loads what the patrol screen shows and keeps the user's task checks until they are committed.
 * loadPatrols joins the person from preferences with the current patrols, then posts either that
 * person's patrol definitions to patrolListLiveData or the current patrols with form definitions
 * to currentPatrolLiveData. Checked tasks stay in checkedTasks until completeCheckedTasks stamps
 * them and hands them to the enqueuer.
 */
package cz.velverio.tg.app.main.patrol

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cz.velverio.tg.app.model.FormDefinition
import cz.velverio.tg.app.model.Person
import cz.velverio.tg.app.model.PatrolDefinition
import cz.velverio.tg.app.model.PatrolInstance
import cz.velverio.tg.app.model.TaskInstance
import cz.velverio.tg.app.model.person.PersonManager
import cz.velverio.tg.app.repo.patrol.PatrolManager
import cz.velverio.tg.app.repo.queue.Enqueuer
import cz.velverio.tg.common.prefs.Preferences
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import java.util.TreeMap

class PatrolViewModel(private val enqueuer: Enqueuer, private val patrolManager: PatrolManager, private val personManager: PersonManager,
          private val preferences: Preferences): ViewModel()
{
    /**
     * Both subscriptions are disposed in onCleared; loadSubscription is also replaced on every
     * load.
     */
    private var loadSubscription: Disposable? = null
    private var refreshSubscription: Disposable? = null

    val currentPatrolLiveData = MutableLiveData<Pair<List<PatrolInstance>?, Map<Long, List<FormDefinition>>>>()

    val patrolListLiveData = MutableLiveData<List<PatrolDefinition>>()

    /**
     * Keyed by task id, so checking a task twice keeps a single entry.
     */
    private val checkedTasks: TreeMap<Long, TaskInstance> = TreeMap()

    fun observePreferences() {
        // reload whenever the last patrol tag id preference changes
        refreshSubscription = preferences.observeLastPatrolTagId()
            .subscribe { loadPatrols() }
    }

    override fun onCleared() {
        loadSubscription?.dispose()
        loadSubscription = null
        refreshSubscription?.dispose()
        refreshSubscription = null
    }

    /**
     * Each task gets its completion time from the clock at its turn in the loop, in ascending id
     * order, and is handed to the enqueuer; the map is then emptied so a later call cannot
     * complete the same tasks twice.
     */
    fun completeCheckedTasks() {
        if (checkedTasks.isEmpty()) return

        for ((_, task) in checkedTasks) {
            task.updateCompleted(System.currentTimeMillis())
            enqueuer.completePatrolCheckpointTask(task)
        }

        checkedTasks.clear()
    }

    fun setTaskChecked(taskInstance: TaskInstance, checked: Boolean) {
        // user must not (un)tag tasks that have already been completed
        if (taskInstance.completedAt != null) {
            return
        }
        if (checked) {
            checkedTasks[taskInstance.id] = taskInstance
        } else {
            checkedTasks.remove(taskInstance.id)
        }
    }

    fun isTaskChecked(taskInstance: TaskInstance): Boolean {
        return checkedTasks[taskInstance.id] != null
    }

    fun loadPatrols() {
        // Disposing the previous load means only the latest request can post results.
        loadSubscription?.dispose()

        val patrolServerId = preferences.personServerId
        // A missing person server id is looked up as 0.
        val person = personManager.getPersonByServerId(patrolServerId ?: 0L)

        val currentPatrolManual = patrolManager.loadPatrols(true, true)

        loadSubscription = Single.zip(person, currentPatrolManual,
            BiFunction { personList: List<Person>, currentPatrolList: List<PatrolInstance> -> Pair(personList.firstOrNull(), currentPatrolList) }
        )
            .flatMap<Any> {
                val person = it.first
                val currentPatrolList = it.second

                if (currentPatrolList.isEmpty()) {
                    // no current patrol: offer the person's patrol definitions for manual choice
                    return@flatMap patrolManager.loadPersonPatrols(person)
                        .doOnSuccess(::postPersonList)
                } else {
                    // current patrol found: post it together with the form definitions
                    return@flatMap patrolManager.loadAllPatrolDefinitions()
                        .doOnSuccess { postPatrolWithForms(currentPatrolList, it) }
                }
            }
            .subscribe({}, { Log.e(TAG, "get patrol list error: $it") })
    }

    private fun postPersonList(patrolList: List<PatrolDefinition>) {
        // postValue lets these run on whatever thread the Single emits on.
        patrolListLiveData.postValue(patrolList)
    }

    private fun postPatrolWithForms(currentPatrolList: List<PatrolInstance>, formDefinitionMap: Map<Long, List<FormDefinition>>) {
        currentPatrolLiveData.postValue(Pair(currentPatrolList, formDefinitionMap))
    }

    companion object {
        private val TAG = PatrolViewModel::class.java.simpleName
    }
}
