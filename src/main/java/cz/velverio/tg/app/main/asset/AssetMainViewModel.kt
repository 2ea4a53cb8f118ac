/*
 * Exposes a list-of-assets result state and the manager's download progress. syncAndLoad cancels
 * any earlier run, then marks the state loading. It runs the download flow to completion, then
 * mirrors the non-deleted asset flow into a success state.
 */
package cz.velverio.tg.app.main.asset

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cz.velverio.tg.app.repo.Result2
import cz.velverio.tg.app.repo.asset.AssetManager
import cz.velverio.tg.app.repo.asset.entity.AssetWithSignOuts
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class AssetMainViewModel(private val assetManager: AssetManager) : ViewModel() {
    companion object {
        private val TAG = AssetMainViewModel::class.java.simpleName
    }

    private val _resultState = MutableStateFlow<Result2<List<AssetWithSignOuts>>>(Result2.success(emptyList()))

    val resultState: StateFlow<Result2<List<AssetWithSignOuts>>>
        get() = _resultState

    val downloadProgress
        get() = assetManager.downloadingProgress

    private var syncJob: Job? = null

    fun syncAndLoad() {
        // Cancelling the previous job keeps a single collector writing to _resultState.
        syncJob?.cancel()
        syncJob = viewModelScope.launch {
            _resultState.value = Result2.loading()

            // An empty collect() waits for the download to finish and discards its emissions, so
            // loading starts only afterwards.
            assetManager.download(null).collect()

            // This collection has no end of its own; it stops only when a later syncAndLoad or the
            // clearing of viewModelScope cancels it.
            assetManager.flowAllWithoutDeleted().collect { list ->
                _resultState.value = Result2.success(list)
            }
        }
    }
}
