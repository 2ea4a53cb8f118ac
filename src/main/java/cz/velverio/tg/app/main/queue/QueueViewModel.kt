/*
 * Holds the queue screen's state and actions. On creation it collects the queue item DAO's flow on
 * the IO dispatcher and publishes each list as a success Result2. Each action launches one IO
 * coroutine in viewModelScope, so it returns before the work is done and is cancelled with the
 * ViewModel.
 */
package cz.velverio.tg.app.main.queue

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.activeandroid.query.Delete

import cz.velverio.queue.QueueService
import cz.velverio.queue.repo.db.QueueDatabase
import cz.velverio.queue.repo.queue.QueueItem
import cz.velverio.tg.app.model.PatrolDefinition
import cz.velverio.tg.app.repo.Result2
import cz.velverio.tg.app.repo.queue.Enqueuer
import cz.velverio.tg.app.repo.queue.dao.QueueObjectLinkDao
import cz.velverio.tg.common.prefs.Preferences

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel for the [QueueFragment] holding its data.
 */
class QueueViewModel(
    private val database: QueueDatabase,
    private val enqueuer: Enqueuer,
    private val preferences: Preferences,
    private val queueObjectLinkDao: QueueObjectLinkDao,
    private val queueService: QueueService,
) : ViewModel() {

    companion object {
        private val TAG = QueueViewModel::class.java.simpleName
    }

    /**
     * Starting as loading with null data gives the screen a value before the first database
     * emission arrives.
     */
    private val resultFlow = MutableStateFlow(Result2.loading<List<QueueItem>>(null))
    val resultState: StateFlow<Result2<List<QueueItem>>> get() = resultFlow

    /**
     * Starts at 0 and is exposed as a mutable flow. QueueFragment passes its value to the screen
     * as key.
     */
    private val countFlow = MutableStateFlow(0L)
    val countState: MutableStateFlow<Long> get() = countFlow

    init {
        viewModelScope.launch(Dispatchers.IO) {
            resultFlow.value = Result2.loading()

            // collect suspends for the ViewModel's lifetime, and each emitted list replaces the
            // previous result.
            database.queueItemDao.observeAll().collect {
                resultFlow.value = Result2.success(it)
            }
        }
    }

    fun deleteDatabase() {
        viewModelScope.launch(Dispatchers.IO) {
            // Deletes every PatrolDefinition row through an ActiveAndroid Delete query, then calls
            // the link DAO's deleteAll.
            Delete().from(PatrolDefinition::class.java).execute<PatrolDefinition>()
            queueObjectLinkDao.deleteAll()
        }
    }

    fun deleteQueueItem(queueItem: QueueItem) {
        viewModelScope.launch(Dispatchers.IO) {
            // Nothing is published here. resultState changes only when the collector in init
            // receives a new list.
            database.queueItemDao.delete(queueItem)
        }
    }

    fun fillQueue() {
        viewModelScope.launch(Dispatchers.IO) {
            // Only enqueuer.login() is run, off the main thread.
            enqueuer.login()
        }
    }

}
