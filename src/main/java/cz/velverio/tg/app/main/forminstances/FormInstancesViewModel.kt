/*
 * Loads every form instance from the DAO on an IO coroutine when the view model is created, and
 * exposes the result as a StateFlow that goes from loading to success. Deleting an item removes
 * the row and then runs the full query again.
 */
package cz.velverio.tg.app.main.forminstances

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cz.velverio.tg.app.dao.FormInstanceDao
import cz.velverio.tg.app.model.FormInstance
import cz.velverio.tg.app.repo.Result2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class FormInstancesViewModel(
    private val formInstanceDao: FormInstanceDao
) : ViewModel() {

    companion object {
        private val TAG = FormInstancesViewModel::class.java.simpleName
    }

    private val state: MutableStateFlow<Result2<List<FormInstance>>> = MutableStateFlow(Result2.loading(null))

    init {
        state.value = Result2.loading()
        viewModelScope.launch(context = Dispatchers.IO) {
            state.value = Result2.success(formInstanceDao.getAll())
        }
    }

    fun deleteFormInstance(formInstance: FormInstance) {
        viewModelScope.launch(Dispatchers.IO) {
            formInstanceDao.deleteInstance(formInstance)
            // The list is reloaded rather than edited in place, so the state matches what the DAO
            // now returns.
            state.value = Result2.success(formInstanceDao.getAll())
        }
    }

    /**
     * The return type is read-only, so only this class can change the state.
     */
    fun getState(): StateFlow<Result2<List<FormInstance>>> {
        return state
    }
}
