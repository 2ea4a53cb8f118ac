package cz.velverio.tg.app.main.form

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import cz.velverio.tg.app.model.FormInstance
import cz.velverio.tg.app.model.idc.SmiData
import cz.velverio.tg.app.repo.Result2
import cz.velverio.tg.app.repo.form.FormManager
import cz.velverio.tg.app.repo.form.dto.FormInstanceWithFormFieldInstanceList
import cz.velverio.tg.common.prefs.Preferences
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class FormDetailViewModel(
        val formManager: FormManager,
        private val gson: Gson,
        val preferences: Preferences) : ViewModel() {

    /**
     * Holds Result2.loading() until the first load finishes, so collectors must handle a result with
     * no data.
     */
    private val resultState = MutableStateFlow<Result2<FormInstanceWithFormFieldInstanceList?>>(Result2.loading())
    val state: StateFlow<Result2<FormInstanceWithFormFieldInstanceList?>>
        get() = resultState

    /**
     * Deletes the passed [FormInstanceWithFormFieldInstanceList].
     * @param formInstanceWithFormFieldInstanceList The [FormInstanceWithFormFieldInstanceList] to delete.
     */
    fun cancel(formInstanceWithFormFieldInstanceList: FormInstanceWithFormFieldInstanceList) = viewModelScope.launch {
        // Uses viewModelScope, so the delete is cancelled if the ViewModel is cleared before it
        // finishes.
        formManager.deleteFormInstanceWithFormFieldInstanceList(formInstanceWithFormFieldInstanceList)
    }

    /**
     * Gets or creates the [FormInstance] for the form definition specified by the given
     * [formDefinitionServerId] and publishes the result in [state].
     */
    fun loadFormInstanceWithFormFieldInstanceList(
        formDefinitionServerId: Long,
        args: Map<String, Any?>?) = viewModelScope.launch(Dispatchers.IO) {
        // Runs on Dispatchers.IO. Each call starts its own coroutine, so with overlapping calls
        // the one that finishes last sets the state.
        resultState.value = formManager.getOrCreateFormInstanceFromFormDefinition(
            formDefinitionServerId, args)
    }

    /**
     * Sends [formInstance] through the [FormManager].
     * @param context Activity context
     * @param formInstance The form instance to send
     */
    fun sendForm(
        context: Context,
        formInstance: FormInstance,
        deviceCode: String?,
        patrolInstanceLocalId: Long?,
        lastPatrolTagServerId: Long?,
        standaloneTaskId: Long?,
        check: (Long) -> Unit) = viewModelScope.launch {
        // The coroutine is cancelled if the ViewModel is cleared first, so check may then never be
        // called.
        formManager.sendFormInstance(context, formInstance, deviceCode, patrolInstanceLocalId, lastPatrolTagServerId, standaloneTaskId, check)
    }

    /**
     * Stores the SMI data for the given [formFieldInstanceId] and [standaloneTaskServerId] in the
     * preferences.
     */
    fun saveSmiData(formFieldInstanceId: Long, standaloneTaskServerId: Long?) {
        // personId is always 0 in data written here; only the two ids vary.
        val smiData = SmiData(
                screen = SmiData.Screen.FORM,
                personId = 0,
                formFieldInstanceId = formFieldInstanceId,
                standaloneTaskServerId = standaloneTaskServerId)

        // Stored as a Gson JSON string, so a reader must parse it back into SmiData.
        val encodedValue = gson.toJson(smiData)
        preferences.encodedValue = encodedValue
    }

    /**
     * Updates the recognized text of the field with the given [id] to [result].
     */
    fun updateRecognizedText(id: Long, result: String) = viewModelScope.launch {
        formManager.updateTextRecognized(id, result)
    }

    /**
     * Updates the signature described by [bundle] to [newSignature].
     */
    fun updateSignature(bundle: Bundle, newSignature: File?) = viewModelScope.launch {
        formManager.updateSignature(bundle, newSignature, null)
    }

    companion object {
        private val TAG = cz.velverio.tg.app.main.forms.FormDetailViewModel::class.java.simpleName
    }
}
