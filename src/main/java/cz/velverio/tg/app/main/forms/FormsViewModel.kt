package cz.velverio.tg.app.main.forms

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import cz.velverio.tg.app.dao.FormDefinitionDao
import cz.velverio.tg.app.main.webforms.SelectWebFormAdapter
import cz.velverio.tg.app.main.webforms.UtilsWebForm
import cz.velverio.tg.app.model.FormDefinition
import cz.velverio.tg.app.utils.DbUtils
import cz.velverio.tg.app.utils.StringUtils
import cz.velverio.tg.common.prefs.Preferences
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class FormsViewModel(
    private val formDefinitionDao: FormDefinitionDao,
    private val gson: Gson,
    private val preferences: Preferences
) :
    ViewModel() {

    companion object {
        private val TAG = FormsViewModel::class.java.simpleName
    }

    // cached formDefinitions shows on UI
    private val formDefinitionsLiveData = MutableLiveData<List<FormDefinition>>()
    private val formDefinitions: LiveData<List<FormDefinition>> = formDefinitionsLiveData


    /**
     * Read from preferences once per ViewModel. Later changes to the stored mappings are not seen
     * until a new instance is created. A null map makes every lookup below find nothing.
     */
    val serverIdMap: Map<String, Long>? by lazy {
        preferences.getFormDefinitionsMappingsMap(gson)
    }

    private var loadSubscription: Disposable? = null

    /**
     * Both Rx chains deliver to the main thread and may call back into the UI, so they are
     * disposed with the ViewModel.
     */
    override fun onCleared() {
        loadSubscription?.dispose()
        loadSubscription = null
        callbackSubscription?.dispose()
        callbackSubscription = null
    }

    /**
     * Search web form definition associated with [FormDefinition].
     *
     * @param formDefinition is whose associated to web form definition.
     * @return web form definition if it is findable otherwise null.
     */
    fun findWebFormDefinition(formDefinition: FormDefinition): SelectWebFormAdapter.WebFormDefinition? {
        // The first general definition whose mapping key points at this server id wins.
        for (webForm in UtilsWebForm.generalDefinitions) {
            // found web form definition
            if (serverIdMap?.filter { it.key == webForm.mappingKey }?.containsValue(formDefinition.serverId) == true) {
                return webForm
            }
        }
        return null
    }

    /**
     * Loads from DAO data source.
     * Notifies and shows data on UI thread through [formDefinitions] live data object.
     */
    fun loadFormDefinitions(): LiveData<List<FormDefinition>> {
        // Errors are swallowed, so the LiveData keeps its previous value, or stays empty, after a
        // failed load.
        loadSubscription = formDefinitionDao.loadNotDeletedAsync()
            .observeOn(AndroidSchedulers.mainThread()) // The result of being a subscriber, running on the UI thread
            .subscribe(Consumer { definitions ->
                // publish cached result
                publishSortedDefinitions(definitions)
            }, Consumer {
                // errors are ignored
            })
        // The same LiveData instance is returned on every call.
        return formDefinitions
    }

    /**
     * Filters out form definitions mapped only to keys of no general web form definition
     * and publishes the rest sorted by name.
     *
     * @param definitions is all form definition available from DAO data source.
     */
    private fun publishSortedDefinitions(definitions: List<FormDefinition>) {
        // Example: server id 7 mapped only under key "a", with no general definition using "a", is
        // dropped. Server id 8 with no mapping entry is kept.
        val filtered = definitions.filter {
            val formMap = serverIdMap?.filter { formMap ->
                formMap.value == it.serverId
            }
            // check only general form definitions
            if (!formMap.isNullOrEmpty()) {
                return@filter UtilsWebForm.generalDefinitions.any { webForm ->
                    webForm.mappingKey in formMap.keys
                }
            }
            // finally any other web form definitions
            return@filter true
        }
        formDefinitionsLiveData.value = filtered.sortedBy {
            StringUtils.toAsciiOnly(it.name)
        }
    }

    private var callbackSubscription: Disposable? = null
    fun fetchPatrolTagServerId(callback: (Long) -> Unit) {
        // Runs on the io scheduler so the database lookup stays off the main thread. A callable
        // cannot return null to a Single, so 0 stands for "no tag".
        callbackSubscription = Single.fromCallable {
            val lastPatrolTagLocalId = preferences.getLastPatrolTagId()
            if (lastPatrolTagLocalId != null) {
                val patrolTag =
                    DbUtils.getPatrolTagById(lastPatrolTagLocalId.toLong())
                patrolTag?.serverId ?: 0L
            } else {
                0L
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { serverId ->
                callback.invoke(serverId)
            }
    }
}
