/*
 * Holds asset data for the debug list and runs deletions. On construction it collects
 * AssetManager's asset data flow on the IO dispatcher. Each emission is published as a success
 * result into a state flow that starts as loading with no data. Each delete method launches its
 * own IO coroutine and returns that Job.
 */
package cz.velverio.tg.app.main.assetdebug

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cz.velverio.tg.app.repo.Result2
import cz.velverio.tg.app.repo.asset.AssetData
import cz.velverio.tg.app.repo.asset.AssetManager
import cz.velverio.tg.app.repo.asset.entity.AssetPerson
import cz.velverio.tg.app.repo.asset.entity.AssetSignOut
import cz.velverio.tg.app.repo.asset.entity.AssetWithSignOuts
import cz.velverio.tg.app.repo.task.StandaloneTaskManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class AssetListDebugViewModel(
        private val assetManager: AssetManager,
        private val standaloneTaskManager: StandaloneTaskManager
) : ViewModel() {
    /**
     * Stays loading(null) until the asset flow's first emission.
     */
    private val _state = MutableStateFlow<Result2<AssetData>>(Result2.loading(null))

    /**
     * Exposes the mutable flow as a read-only StateFlow, so only this class can change the state.
     */
    val state: StateFlow<Result2<AssetData>>
        get() = _state

    init {
        // Runs in viewModelScope, so collection stops when the ViewModel is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            collectAssetData()
        }
    }

    private suspend fun collectAssetData() {
        // collect suspends for as long as the flow lives, and each emission replaces the previous
        // value.
        assetManager.flowAssetData().collect {
            _state.value = Result2.success(it)
        }
    }

    /**
     * Returns the launched Job so a caller can wait for or cancel the deletion. The shown list
     * changes only when the asset flow emits again.
     */
    fun deleteAssetPerson(assetPerson: AssetPerson): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            assetManager.delete(assetPerson)
        }
    }

    fun deleteAssetSignOut(assetSignOut: AssetSignOut): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            assetManager.delete(assetSignOut)
        }
    }

    fun deleteAssetWithSignOuts(assetWithSignOuts: AssetWithSignOuts): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            assetManager.delete(assetWithSignOuts)
        }
    }

    companion object {
        private val TAG: String = AssetListDebugViewModel::class.java.simpleName
    }
}
