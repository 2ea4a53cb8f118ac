/*
 * Keeps the patrol screen's state: two LiveData lists that the fragment posts to and observes, and
 * a map of ticked task instances not yet uploaded. The map is sorted and keyed by task id, and the
 * fragment fills and clears it.
 */
package cz.velverio.tg.app.main.dashboard.patrol

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cz.velverio.tg.app.model.PatrolDefinition
import cz.velverio.tg.app.model.PatrolInstance
import cz.velverio.tg.app.model.TaskInstance
import cz.velverio.tg.app.model.patrol.PatrolManager
import java.util.TreeMap

class PatrolViewModel(
    val patrolManager: PatrolManager
) : ViewModel() {
    val patrolInstances: MutableLiveData<List<PatrolInstance>> = MutableLiveData()
    val patrolDefinitions: MutableLiveData<List<PatrolDefinition>> = MutableLiveData()
    val pendingTasks: TreeMap<Long, TaskInstance> = TreeMap()

    companion object {
        val TAG = PatrolViewModel::class.java.simpleName
    }
}
