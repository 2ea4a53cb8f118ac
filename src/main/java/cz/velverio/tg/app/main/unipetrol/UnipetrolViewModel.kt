/*
 * Turns the UnipetrolManager stream of rejected requests into a single loading, success or error
 * state for the screen, and passes deletions on to the manager. Collection starts once, at
 * creation, in viewModelScope. deleteRejectedRequest leaves requestsState untouched, so the list
 * changes only when getAllRequests emits again.
 */
package cz.velverio.tg.app.main.unipetrol

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cz.velverio.tg.app.repo.unipetrol.UnipetrolManager
import cz.velverio.tg.app.repo.unipetrol.entity.UnipetrolRejectedRequest
import cz.velverio.tg.common.Result
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class UnipetrolViewModel(private val unipetrolManager: UnipetrolManager) : ViewModel() {

    private val requestsState: MutableStateFlow<Result<List<UnipetrolRejectedRequest>>> = MutableStateFlow(Result.loading())
    /**
     * Read-only view of requestsState, so only this class can set it.
     */
    val requests: StateFlow<Result<List<UnipetrolRejectedRequest>>>
        get() = requestsState

    init {
        viewModelScope.launch {
            unipetrolManager.getAllRequests()
                .onStart { requestsState.value = Result.loading() }
                .catch { requestsState.value = Result.error(Error(it)) }
                .collect { requestsState.value = Result.success(it) }
        }
    }

    fun deleteRejectedRequest(unipetrolRejectedRequest: UnipetrolRejectedRequest) {
        viewModelScope.launch {
            unipetrolManager.deleteRequest(unipetrolRejectedRequest)
        }
    }

    companion object {
        private val TAG: String = UnipetrolViewModel::class.java.simpleName
    }
}
