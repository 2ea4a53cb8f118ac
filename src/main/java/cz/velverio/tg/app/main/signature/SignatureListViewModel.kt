/*
 * Holds the signature list for the UI as a StateFlow of Result2. The flow starts as loading, and a
 * query on the IO dispatcher then replaces it with success. Each delete re-queries and publishes
 * the new list.
 */
package cz.velverio.tg.app.main.signature

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cz.velverio.tg.app.model.Signature
import cz.velverio.tg.app.repo.Result2
import cz.velverio.tg.app.repo.signature.dao.SignatureDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class SignatureListViewModel(private val signatureDao: SignatureDao) : ViewModel() {
    companion object {
        private val TAG = SignatureListViewModel::class.java.simpleName
    }

    /**
     * The flow starts in the loading state, so collectors get a value before the first query ends.
     */
    private val _stateFlow: MutableStateFlow<Result2<List<Signature>>> = MutableStateFlow(Result2.loading())
    val stateFlow: StateFlow<Result2<List<Signature>>>
        get() = _stateFlow

    init {
        _stateFlow.value = Result2.loading()
        viewModelScope.launch(Dispatchers.IO) {
            val signatures = signatureDao.getAllSignatures()
            _stateFlow.value = Result2.success(signatures)
        }
    }

    fun deleteSignature(signature: Signature) {
        viewModelScope.launch(Dispatchers.IO) {
            signatureDao.deleteSignature(signature)
            // The whole list is read again after the delete, so the state matches what the DAO
            // returns.
            _stateFlow.value = Result2.success(signatureDao.getAllSignatures())
        }
    }
}
