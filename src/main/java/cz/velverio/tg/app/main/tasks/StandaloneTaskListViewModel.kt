/*
 * Keeps the standalone task list as a StateFlow of Result2 for the list screen. On creation it
 * collects the manager's task-list flow on the IO dispatcher within viewModelScope, and each
 * emission replaces the state. A delete collects the manager's delete flow. A success starts a new
 * task-list collection, and any other status is published into the same state.
 */
package cz.velverio.tg.app.main.tasks

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cz.velverio.tg.app.model.StandaloneTask
import cz.velverio.tg.app.repo.Result2
import cz.velverio.tg.app.repo.task.StandaloneTaskManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class StandaloneTaskListViewModel(
        private val standaloneTaskManager: StandaloneTaskManager
) : ViewModel() {
    companion object {
        private val TAG = StandaloneTaskListViewModel::class.java.simpleName
    }

    /**
     * Starts as loading with no data, before the first emission arrives.
     */
    private val resultState = MutableStateFlow<Result2<List<StandaloneTask>>>(Result2.loading(null)) /* use null as a default value */

    init {
        viewModelScope.launch(Dispatchers.IO) {
            collectTaskList()
        }
    }

    /**
     * Suspends for as long as the manager's flow keeps emitting.
     */
    private suspend fun collectTaskList() {
        standaloneTaskManager.observeStandaloneTaskList().collect { tasksResult ->
            resultState.value = tasksResult
        }
    }

    /**
     * The returned Job lets a caller cancel the delete; the screen callback ignores it.
     */
    fun deleteStandaloneTask(standaloneTask: StandaloneTask): Job = viewModelScope.launch(Dispatchers.IO) {
        standaloneTaskManager.observeDelete(standaloneTask).collect { result ->
            when(result.status) {
                Result2.Status.SUCCESS -> collectTaskList()
                else -> resultState.value = result
            }
        }
    }

    /**
     * Exposes the state as read-only, so only this view model can change it.
     */
    fun getResultState(): StateFlow<Result2<List<StandaloneTask>>> {
        return resultState
    }
}
