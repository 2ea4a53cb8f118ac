/*
 * Holds the person list as a StateFlow of Result2 that starts at loading and is filled from the
 * DAO on the IO dispatcher when the view model is created. Each deletion replaces the value with a
 * fresh full query. All writes run in viewModelScope, so they are cancelled when the view model is
 * cleared.
 */
package cz.velverio.tg.app.main.person

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cz.velverio.tg.app.dao.PersonDao
import cz.velverio.tg.app.model.Person
import cz.velverio.tg.app.repo.Result2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class PersonListViewModel(private val personDao: PersonDao) : ViewModel() {

    companion object {

        /* Class tag */
        private val TAG = PersonListViewModel::class.java.simpleName
    }

    /**
     * Collectors see loading until the first query finishes.
     */
    private val _resultFlow = MutableStateFlow<Result2<List<Person>>>(Result2.loading())
    val resultFlow: StateFlow<Result2<List<Person>>>
        get() = _resultFlow

    init {
        /* Load initial data when ViewModel is instantiated */
        _resultFlow.value = Result2.loading()
        viewModelScope.launch(Dispatchers.IO) {
            val persons = personDao.selectAll()
            _resultFlow.value = Result2.success(persons)
        }
    }

    /* Deletes the person from the local DB and reloads the list */
    fun deletePerson(person: Person) {
        viewModelScope.launch(Dispatchers.IO) {
            personDao.delete(person)
            // The whole table is queried again rather than dropping the item from the current
            // list.
            _resultFlow.value = Result2.success(personDao.selectAll())
        }
    }
}
