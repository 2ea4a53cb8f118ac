/*
 * Holds the form definition list as a StateFlow that starts at loading. It is filled from the DAO
 * on the IO dispatcher at creation and again after each delete.
 */
package cz.velverio.tg.app.main.formdefinitions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cz.velverio.tg.app.dao.FormDefinitionDao
import cz.velverio.tg.app.model.FormDefinition
import cz.velverio.tg.app.repo.Result2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class FormDefinitionsViewModel(
    private val formDefinitionDao: FormDefinitionDao
) : ViewModel() {

    fun deleteFormDefinition(formDefinition: FormDefinition) {
        viewModelScope.launch(Dispatchers.IO) {
            formDefinitionDao.delete(formDefinition)
            // The list is re-read after deleting rather than edited in place, so the state mirrors
            // the DAO's name-sorted result.
            val all = formDefinitionDao.getAllSortedByName()
            resultState.value = Result2.success(all)
        }
    }

    private val resultState = MutableStateFlow<Result2<List<FormDefinition>>>(Result2.loading())

    init {
        resultState.value = Result2.loading()
        viewModelScope.launch(Dispatchers.IO) {
            val data = formDefinitionDao.getAllSortedByName()
            resultState.value = Result2.success(data)
        }
    }

    /**
     * Returned as a read-only StateFlow so only this class can change the value.
     */
    fun getResultState(): StateFlow<Result2<List<FormDefinition>>> {
        return resultState
    }

    companion object {
        @Suppress("unused")
        private val TAG = FormDefinitionsViewModel::class.java.simpleName
    }
}
