/*
 * Loads the two data sets behind the visit card list: cards come from VisitManager as a coroutine
 * Flow and persons from PersonManager as an RxJava stream. Each result is written into its own
 * StateFlow, which starts as loading. syncAndLoad cancels the previous job and disposable before
 * starting new ones, so only the latest run writes state. onCleared releases both.
 * downloadProgress and lastSyncTime are read through from the manager and preferences on each
 * access.
 */
package cz.velverio.tg.app.main.visits

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cz.velverio.tg.app.model.Person
import cz.velverio.tg.app.model.person.PersonManager
import cz.velverio.tg.app.repo.Result2
import cz.velverio.tg.app.repo.visit.VisitManager
import cz.velverio.tg.app.repo.visit.entity.VisitCardWithVisits
import cz.velverio.tg.common.prefs.Preferences

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Provides logic for displaying a list of [VisitCard]s.
 */
class VisitCardListViewModel(
    private val personManager: PersonManager,
    private val preferences: Preferences,
    private val visitsManager: VisitManager
) : ViewModel() {

    companion object {
        private val TAG = VisitCardListViewModel::class.java.simpleName
    }

    // private Jobs and Disposables
    private var syncJob: Job? = null
    /**
     * Only the most recent run is kept so it can be cancelled or replaced.
     */
    private var syncDisposable: Disposable? = null

    // Load results exposed to the UI
    private val _listState = MutableStateFlow<Result2<List<Person>>>(Result2.loading())
    /**
     * Starting as loading keeps the UI on the progress indicator until the first real emission.
     */
    private val _cardsState = MutableStateFlow<Result2<List<VisitCardWithVisits>>>(Result2.loading())

    // used for reporting errors when syncing
    private val _syncErrors: MutableLiveData<Error> = MutableLiveData()

    val listState: StateFlow<Result2<List<Person>>>
        get() = _listState

    val cardsState: StateFlow<Result2<List<VisitCardWithVisits>>>
        get() = _cardsState

    val syncErrors: LiveData<Error>
        get() = _syncErrors

    val downloadProgress
        get() = visitsManager.downloadingProgress

    val lastSyncTime: Long
        get() = preferences.maximumVisitDuration

    /**
     * Called by system immediately before destruction. The running sync [Job] and the
     * [Disposable] are released here to prevent possible memory leaks.
     */
    override fun onCleared() {
        super.onCleared()

        syncJob?.cancel()
        syncJob = null

        syncDisposable?.dispose()
        syncDisposable = null

    }

    fun syncAndLoad(force: Boolean) {
        // Cancelling first stops an older flow from overwriting _cardsState after a newer one has
        // started.
        syncJob?.cancel()
        syncJob = viewModelScope.launch {
            // Every emission, including loading or error results, replaces the card state in turn.
            visitsManager.visitorCardListSync(force, null).collect { result ->
                _cardsState.value = result
            }
        }
        syncDisposable?.dispose()
        // Results are delivered on the main thread before the handlers below write _listState.
        syncDisposable = personManager.getAll()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ::onVisitsLoaded,
                ::onLoadError
            )
    }

    private fun onVisitsLoaded(persons: List<Person>) {
        _listState.value = Result2.success(persons)
    }

    private fun onLoadError(throwable: Throwable) {
        // A throwable without a message yields "Database error: null".
        _listState.value = Result2.error("Database error: ${throwable.message}")
        throwable.printStackTrace()
    }
}
