/*
 * Mirrors the manager's work shift definition list into a StateFlow for the UI. It starts one
 * collector at construction, and that collector overwrites the value with each emission. Delete
 * and download requests go to the manager on the IO dispatcher. The two timer properties pass the
 * manager's observers straight through.
 */
package cz.velverio.tg.app.main.workshift

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cz.velverio.tg.app.repo.Result2
import cz.velverio.tg.app.repo.workshift.WorkShiftManager
import cz.velverio.tg.app.repo.workshift.entity.WorkShiftDefinition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class WorkShiftDefinitionListViewModel(
    private val workShiftManager: WorkShiftManager
) : ViewModel() {

    companion object {
        private val tag = WorkShiftDefinitionListViewModel::class.java.simpleName
    }

    /**
     * Holds Result2.loading() until the manager first emits; StateFlow keeps only the latest
     * result.
     */
    private val _resultState = MutableStateFlow<Result2<List<WorkShiftDefinition>>>(Result2.loading())
    val resultState: StateFlow<Result2<List<WorkShiftDefinition>>> = _resultState

    init {
        // Runs in viewModelScope, so collection is cancelled when the ViewModel is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            workShiftManager.observeWorkShiftDefinitionList().collect {
                _resultState.value = it
            }
        }
    }

    /**
     * Returns the launched Job; the list state changes only through the collector above, never
     * from this call directly.
     */
    fun deleteWorkShiftDefinition(context: Context, workShiftDefinition: WorkShiftDefinition) = viewModelScope.launch(Dispatchers.IO) {
        workShiftManager.deleteWorkShiftDefinition(context, workShiftDefinition)
    }

    fun downloadWorkShiftDefinitions(context: Context) = viewModelScope.launch(Dispatchers.IO) {
        workShiftManager.download(context)
    }

    /**
     * A getter, so the manager's observer is called again on every read.
     */
    val nextLoneWorkerTimer
        get() = workShiftManager.observeWorkShiftNextTimerLoneWorker()

    val nextPeriodicConfirmationTimer
        get() = workShiftManager.observeWorkShiftNextTimerPeriodicConfirmation()

}
