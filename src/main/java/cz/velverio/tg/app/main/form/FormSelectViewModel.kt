/*
 * Holds the state for a form selection screen. syncAndLoad runs a form definition sync on the IO
 * dispatcher and publishes each result into formListFlow, then publishes the last patrol tag into
 * webFormListFlow. A volatile flag, set under a lock on the view model, keeps a second call from
 * starting while the sync still reports LOADING. The two finders match a definition's serverId
 * against a mapping that is read lazily from preferences.
 */
package cz.velverio.tg.app.main.form

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import cz.velverio.tg.app.dao.PatrolTagDao
import cz.velverio.tg.app.main.webforms.SelectWebFormAdapter
import cz.velverio.tg.app.main.webforms.UtilsWebForm
import cz.velverio.tg.app.model.FormDefinition
import cz.velverio.tg.app.model.PatrolTag
import cz.velverio.tg.app.repo.Result2
import cz.velverio.tg.app.repo.form.FormManager
import cz.velverio.tg.app.repo.form.dto.FormDefinitionWithFormInstanceList
import cz.velverio.tg.app.repo.patrol.PatrolTagManager
import cz.velverio.tg.common.prefs.Preferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class FormSelectViewModel internal constructor(
    private val formManager: FormManager,
    private val gson: Gson,
    private val patrolTagDao: PatrolTagDao,
    private val patrolTagManager: PatrolTagManager,
    private val preferences: Preferences) : ViewModel() {

    /**
     * Set inside the lock but cleared outside it, once a non-LOADING result arrives. If the flow
     * never emits such a result, every later call returns at once.
     */
    @Volatile
    private var syncing = false

    private val formListState = MutableStateFlow<Result2<List<FormDefinitionWithFormInstanceList>?>>(Result2.loading())
    val formListFlow: StateFlow<Result2<List<FormDefinitionWithFormInstanceList>?>>
        get() = formListState

    private val webFormListState = MutableStateFlow<Result2<PatrolTag?>>(Result2.loading())
    val webFormListFlow: StateFlow<Result2<PatrolTag?>>
        get() = webFormListState

    /**
     * Read once on first use and cached after that. If it is null, neither finder matches
     * anything.
     */
    private val serverIdMap by lazy { preferences.getFormDefinitionsMappingsMap(gson) }


    /**
     * Walks SpecialForm.values() in order and returns the first entry whose mapping values contain
     * formDefinition.serverId. Returns null when none match.
     */
    fun findSpecialForm(formDefinition: FormDefinition): SpecialForm? {
        SpecialForm.values().forEach { special ->
            serverIdMap?.filterKeys { key ->
                key == special.value
            }?.values?.let { list ->
                if (list.contains(formDefinition.serverId)) {
                    return special
                }
            }
        }
        return null
    }

    /**
     * Same lookup as findSpecialForm, but keyed by each general definition's mappingKey.
     */
    fun findWebFormDefinition(formDefinition: FormDefinition): SelectWebFormAdapter.WebFormDefinition? {
        UtilsWebForm.generalDefinitions.forEach { definition ->
            serverIdMap?.filterKeys { key ->
                key == definition.mappingKey
            }?.values?.let { list ->
                if (list.contains(formDefinition.serverId)) {
                    return definition
                }
            }
        }
        return null
    }

    /**
     * Returns the launched Job. A call made while a sync is running completes without emitting
     * anything.
     */
    fun syncAndLoad(context: Context, forceSync: Boolean): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            // skip when a previous sync has not finished yet
            synchronized(this@FormSelectViewModel) {
                if (syncing) {
                    return@launch
                }
                syncing = true
            }
            // collect suspends until the sync flow ends, so the patrol tag lookup below runs only
            // after that.
            formManager.formDefinitionListSync(context, forceSync).collect { formDefinitions ->
                formListState.value = formDefinitions
                if (formDefinitions.status != Result2.Status.LOADING) {
                    syncing = false
                }
            }
            webFormListState.value = patrolTagManager.findLastPatrolTag()
        }
    }

    companion object {
        private val TAG = FormSelectViewModel::class.java.simpleName
        /**
         * Exposes the simple class name, "FormSelectViewModel".
         */
        fun getTag() = TAG
    }

}
