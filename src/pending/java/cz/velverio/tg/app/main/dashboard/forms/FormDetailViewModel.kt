/*
 * Holds the DAOs and services the form screen uses and computes per-field validation states.
 * fieldStates walks field instances, recursing into groups, and keys each state by the field
 * definition's serverId; the send flow uses these states to block or allow submission, and
 * sendSignatures queues signature uploads depth-first.
 */
package cz.velverio.tg.app.main.dashboard.forms

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import cz.velverio.tg.app.dao.AttachmentDao
import cz.velverio.tg.app.dao.FormDefinitionDao
import cz.velverio.tg.app.dao.FormEnumValueDao
import cz.velverio.tg.app.dao.FormFieldDefinitionDao
import cz.velverio.tg.app.dao.FormFieldInstanceDao
import cz.velverio.tg.app.dao.FormInstanceDao
import cz.velverio.tg.app.dao.PersonDao
import cz.velverio.tg.app.dao.StandaloneTaskDao
import cz.velverio.tg.app.model.FormFieldInstance
import cz.velverio.tg.app.model.FormInstance
import cz.velverio.tg.app.model.Principal
import cz.velverio.tg.app.model.UploadableSignature
import cz.velverio.tg.app.utils.UploadableUtils
import cz.velverio.tg.common.prefs.Preferences
import io.reactivex.Single

/**
 * Helper class for [FormDetailFragment].
 */
class FormDetailViewModel(
    val attachmentDao: AttachmentDao,
    val formDefinitionDao: FormDefinitionDao,
    val formEnumValueDao: FormEnumValueDao,
    val formFieldDefinitionDao: FormFieldDefinitionDao,
    val formFieldInstanceDao: FormFieldInstanceDao,
    val formInstanceDao: FormInstanceDao,
    val gson: Gson,
    val personDao: PersonDao,
    val preferences: Preferences,
    val standaloneTaskDao: StandaloneTaskDao
    ):ViewModel() {
    /**
     * isEmpty says whether the field holds a value; isValid is false only for a required field
     * left empty, or for a group with fewer than minTrue filled children.
     */
    data class FieldState(val isEmpty: Boolean, val isValid: Boolean, val isGroup: Boolean = false)

    /**
     * Child states are merged into the same map, so a serverId shared by two fields keeps
     * whichever state was written last; an empty list gives an empty map.
     */
    fun fieldStates(fieldInstances: List<FormFieldInstance>): Map<Long, FieldState> {
        val result: MutableMap<Long, FieldState> = mutableMapOf()
        for (fieldInstance in fieldInstances) {
            val definition = fieldInstance.formFieldDefinition
            val key = definition.serverId
            val type = definition.type
            val value = when (type) {
                "card" -> {
                    // A flag counts as filled only when it is exactly true, so null and false both
                    // mean empty.
                    FieldState(isEmpty = fieldInstance.idcRead != true,
                                isValid = !definition.required || fieldInstance.idcRead == true)
                }
                "checkbox" -> {
                    FieldState(isEmpty = fieldInstance.checked != true,
                                isValid = !definition.required || fieldInstance.checked == true)
                }
                "signature" -> {
                    FieldState(isEmpty = fieldInstance.signature == null,
                                isValid = !definition.required || fieldInstance.signature != null)
                }
                "select" -> {
                    FieldState(isEmpty = fieldInstance.formEnumValue == null,
                                isValid = !definition.required || fieldInstance.formEnumValue != null)
                }
                "attachment" -> {
                    FieldState(isEmpty = fieldInstance.attachment == null,
                                isValid = !definition.required || fieldInstance.attachment != null)
                }
                "text" -> {
                    // Null and empty text both count as empty; whitespace-only text counts as
                    // filled.
                    FieldState(isEmpty = fieldInstance.textValue.isNullOrEmpty(),
                                isValid = !definition.required || !fieldInstance.textValue.isNullOrEmpty())
                }
                "group" -> {
                    val subFieldStates = fieldStates(fieldInstance.children)
                    if (subFieldStates.isNotEmpty()) {
                        result.putAll(subFieldStates)
                    }
                    // a group is valid when at least minTrue of its children are filled in
                    val filledChildren = fieldInstance.children.count {
                        // Example: with minTrue 2 and three children of which a checked checkbox
                        // and a set signature are filled, filledChildren is 2 and the group is
                        // valid; children of unknown type always count as filled.
                        subFieldStates[it.formFieldDefinition.serverId]?.isEmpty == false
                    }
                    FieldState(isEmpty = filledChildren == 0,
                                isValid = (filledChildren >= definition.minTrue),
                                isGroup = true)
                }
                else -> {
                    // Unrecognized types never block submission and are reported as filled.
                    FieldState(isEmpty = false, isValid = true)
                }
            }
            result[key] = value
        }
        return result
    }



    /**
     * Recursion visits a field's children before its own signature, so nested signatures are
     * queued first, each through UploadableUtils.enqueueWithLocation.
     */
    fun sendSignatures(context: Context, fields: List<FormFieldInstance>) {
        fields.forEach {
            sendSignatures(context, it.children)
            it.signature?.let { signature ->
                UploadableUtils.enqueueWithLocation(context,
                    preferences,
                    UploadableSignature(Principal(preferences)).apply {
                        this.signature = signature
                    })
            }
        }
    }

    /**
     * Always shows the checked-box system drawable on the left, whatever the button's state.
     */
    fun setCheckboxIcon(checkbox: Button) {
        checkbox.setCompoundDrawablesWithIntrinsicBounds(
            android.R.drawable.checkbox_on_background,
            0,
            0,
            0)
    }

    /**
     * Sets full-width layout params with optional 10 px top and bottom margins and 20 px
     * horizontal padding, keeping the view's existing vertical padding.
     */
    fun setItemLayout(view: View, marginTop: Boolean, marginBottom: Boolean) {
        with(LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT)) {
            setMargins(0, if (marginTop) 10 else 0, 0, if (marginBottom) 10 else 0)
            view.layoutParams = this
        }
        view.setPadding(20, view.paddingTop, 20, view.paddingBottom)
    }

    /**
     * Marker subclasses let views be told apart by type; the inner ones keep a reference to this
     * view model.
     */
    inner class StaticText(context: Context) : AppCompatTextView(context, null)

    inner class Divider(context: Context) : View(context)

    inner class SignatureButton(context: Context) : AppCompatButton(context, null)

    inner class IdcReadButton(context: Context) : AppCompatButton(context, null)

    inner class AttachmentButton(context: Context) : AppCompatButton(context, null)

    class TextRecognitionButton(context: Context) : AppCompatButton(context, null)

    companion object {
        val TAG: String = FormDetailViewModel::class.java.simpleName
    }

    /**
     * Fetches a fresh copy of the instance by id from the DAO instead of reusing the passed
     * object.
     */
    fun reloadInstance(formInstance: FormInstance): Single<FormInstance> {
        return formInstanceDao.queryById(formInstance.id)
    }

}
