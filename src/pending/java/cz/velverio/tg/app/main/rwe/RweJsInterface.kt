/*
 * Exposes the methods an RWE web form calls from JavaScript: closing the form, choosing a past
 * protocol to view, and submitting a filled one. The constructor values are supplied by the
 * hosting RweWebFormFragment. history opens RweWebFormHistoryFragment with arguments that fragment
 * reads back. send turns the submitted JSON into form rows in the database and a queued upload.
 * When failing answers are found, send also creates an error attachment through
 * ErrorAttachmentCallable. JavaScript interface calls arrive on a background bridge thread, so the
 * dialog work is posted to the UI thread.
 */
package cz.velverio.tg.app.main.rwe

import android.content.DialogInterface
import android.os.Bundle
import android.util.Base64
import android.webkit.JavascriptInterface
import android.widget.ArrayAdapter

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import cz.velverio.tg.R
import cz.velverio.tg.app.activity.RegisterActivity
import cz.velverio.tg.app.attachments.model.Attachment
import cz.velverio.tg.app.dto.FormInstanceDto
import cz.velverio.tg.app.model.FormDefinition
import cz.velverio.tg.app.model.FormFieldDefinition
import cz.velverio.tg.app.model.FormFieldInstance
import cz.velverio.tg.app.model.FormInstance
import cz.velverio.tg.app.model.Principal
import cz.velverio.tg.app.model.UploadableJsonForm
import cz.velverio.tg.app.utils.UploadableUtils
import cz.velverio.tg.common.PreferencesWrapper
import cz.velverio.tg.common.prefs.Preferences

import io.reactivex.Completable
import io.reactivex.internal.observers.EmptyCompletableObserver

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

class RweJsInterface(
    private val fragment: RweWebFormFragment,
    private val formType: RweWebFormFragment.FormType,
    private val name: String,
    private val patrolmanFullName: String,
    private val formInstances: List<FormInstanceDto>,
    private val deviceInstanceCode: String,
    private val registerId: Long?
) {
    /**
     * Called from the web form via JavascriptInterface.
     * Discards the form Fragment.
     */
    @JavascriptInterface
    fun cancel() {
        // Removes the top back stack entry, returning to whatever screen was shown before the
        // form. When the fragment is not attached, fragmentManager is null and nothing happens.
        fragment.fragmentManager?.popBackStack()
    }

    /**
     * Called from the web form via JavascriptInterface.
     * Shows a list of filled protocols so the patrolman can choose one to be shown.
     */
    @JavascriptInterface
    fun history() {
        // ArrayAdapter shows each FormInstanceDto through its toString, so that text is what the
        // patrolman sees in the list.
        val arrayAdapter: ArrayAdapter<FormInstanceDto> = ArrayAdapter(
            fragment.requireContext(),
            android.R.layout.select_dialog_singlechoice
        )

        arrayAdapter.addAll(formInstances)

        // Building and showing a dialog has to happen on the UI thread, while this method is
        // called on the JavaScript bridge thread.
        fragment.requireActivity().runOnUiThread {
        val builder = AlertDialog.Builder(fragment.requireContext())

        builder.setTitle(R.string.rwe_form_select)

        // which is the position of the tapped row in the adapter, so getItem returns one of
        // formInstances here.
        builder.setAdapter(arrayAdapter, DialogInterface.OnClickListener { _, which ->
            val formInstanceDto = arrayAdapter.getItem(which)!!
            val fragmentManager = fragment.fragmentManager
            fragmentManager?.let { manager ->
                val transaction = manager.beginTransaction()
                // The same tag is used for the replace and for the back stack entry.
                val tag = RweWebFormHistoryFragment::class.java.simpleName
                // The query built below is an array of one-key objects. For example, a field named
                // O'K with value a, newline, b becomes {'O\'K':'a\nb'}. Backslashes are doubled
                // first so that the backslashes added for quotes and line breaks are not doubled
                // again.
                val rweWebFormHistoryFragment: Fragment = RweWebFormHistoryFragment()
                // values are escaped, the dictionary is evaluated as JavaScript
                val query = "[" +
                        formInstanceDto.fieldInstances?.joinToString(separator = ",") { fieldInstance ->
                            "{'${fieldInstance.name?.replace("\\", "\\\\")?.replace("'", "\\'")}':'${
                                fieldInstance.textValue?.replace("\\", "\\\\")?.replace("'", "\\'")
                                    ?.replace("\n", "\\n")?.replace("\r", "\\r")
                            }'}"
                        } + "]"
                // These three keys must match the ones RweWebFormHistoryFragment reads. The type
                // code selects the HTML asset, and the occurrence time picks its version.
                val arguments = Bundle()
                arguments.putInt("rweFormType", formType.code)
                arguments.putString("rweDictionary", query)
                arguments.putLong("timestamp", formInstanceDto.occurrenceTime)
                rweWebFormHistoryFragment.arguments = arguments
                transaction.replace(
                    R.id.fragmentContainer,
                    rweWebFormHistoryFragment,
                    tag
                )
                // With the back stack entry, Rwe.cancel in the history page pops back to the
                // screen that was replaced.
                transaction.addToBackStack(tag)
                transaction.commit()
            }
        })

        builder.show()
        }
    }

    /**
     * Called from the web form via JavascriptInterface.
     * The filled protocol is saved to database and enqueued for upload. If any error value is
     * found, an error attachment is created as well.
     */
    @JavascriptInterface
    @Throws(IOException::class, JSONException::class)
    fun send(fields: String, imageBase64: String?) {
        // A new FormDefinition carrying this interface's name is created for every submission, and
        // all field definitions below are attached to it.
        val formDefinition = FormDefinition()
        formDefinition.name = name
        // insert to database
        formDefinition.create()
        val formInstance = FormInstance()
        formInstance.formDefinition = formDefinition
        formInstance.create()

        // Collects failing answers found by the checks that run after the upload starts; it stays
        // empty when none are found.
        val errorMessage = StringBuilder()

        // save fields of the form (filled by patrolman)
        val jsonObject = JSONObject(fields)
        jsonObject.keys().forEach {
            // Keys are split at the last '#'. vyhovuje#3 gives the name vyhovuje and the suffix 3,
            // while a key without '#' keeps its whole text as the name with an empty suffix.
            val fieldName = it.substringBeforeLast("#", it)
            val suffix = it.substringAfterLast("#", "")

            val formFieldDefinition = FormFieldDefinition()
            formFieldDefinition.formDefinition = formDefinition
            val formFieldInstance = FormFieldInstance()
            formFieldInstance.formFieldDefinition = formFieldDefinition
            formFieldInstance.formInstance = formInstance

            // The suffix _ marks a heading. It is stored as static text with a definition name
            // ending in a colon, and that key's JSON value is not saved.
            if (suffix == "_") {
                formFieldDefinition.type = "static-text"
                formFieldDefinition.name = "$fieldName:"
                formFieldInstance.text = fieldName
                formFieldInstance.title = true
            } else {
                // Each key gets its own definition, even when several keys share a base name such
                // as vyhovuje#1 and vyhovuje#2.
                formFieldDefinition.type = "text"
                formFieldDefinition.name = fieldName
                formFieldInstance.textValue = jsonObject.getString(it)
            }
            // insert to database
            formFieldDefinition.create()
            formFieldInstance.create()
        }

        val context = fragment.requireContext()
        val preferences = Preferences(PreferencesWrapper(context))

        // save image attachment, if present, as a field of the form
        if (imageBase64 != null) {
            // The image becomes a separate attachment field named Graf, linked to the same form
            // instance as the text fields.
            val imageFormFieldDefinition = FormFieldDefinition()
            imageFormFieldDefinition.formDefinition = formDefinition
            imageFormFieldDefinition.type = "attachment"
            imageFormFieldDefinition.attachmentType = FormFieldDefinition.AttachmentType.IMAGE
            imageFormFieldDefinition.name = "Graf"
            // insert to database
            imageFormFieldDefinition.create()

            val now = Date()
            val timestamp = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS", Locale.getDefault()).format(now)
            // createTempFile inserts a random part, so two submissions in the same millisecond
            // still get distinct files, while the stored fileName is just the timestamp.
            val tempFile = File.createTempFile("rwe", "_$timestamp.jpg", context.cacheDir)

            tempFile.outputStream().use {
                // Malformed Base64 makes decode throw IllegalArgumentException. That ends send
                // after the form and field rows above have already been inserted.
                val bytes = Base64.decode(imageBase64, Base64.DEFAULT)
                it.write(bytes)
            }

            val attachment = Attachment()
            attachment.fileName = "$timestamp.jpg"
            attachment.filePath = tempFile.absolutePath
            attachment.type = Attachment.Type.PHOTO
            attachment.deletable = true
            // insert to database
            attachment.create()

            val imageFormFieldInstance = FormFieldInstance()
            imageFormFieldInstance.formFieldDefinition = imageFormFieldDefinition
            imageFormFieldInstance.formInstance = formInstance
            imageFormFieldInstance.attachment = attachment
            // insert to database
            imageFormFieldInstance.create()

            // The photo is queued as its own upload, separate from the form data upload started
            // below.
            UploadableUtils.enqueueAttachment(context, preferences, attachment)
        }

        // insert to database
        val principal = Principal(preferences)
        // The upload record points at the form instance, whose field rows have all been inserted
        // by this point. startUploadService then takes it for sending.
        val uploadableJsonForm = UploadableJsonForm(principal)
        uploadableJsonForm.formInstance = formInstance
        uploadableJsonForm.create()

        UploadableUtils.startUploadService(context, uploadableJsonForm)

        // These checks run after the upload has started. They only decide whether an extra error
        // attachment is made and never change the saved form.
        when (formType) {
            // For CP, any field whose value is exactly ne is reported. Entries are appended with
            // no separator, e.g. A = neB = ne.
            RweWebFormFragment.FormType.CP -> {
                jsonObject.keys().forEach { key ->
                    val value = jsonObject.getString(key)
                    if (value == "ne") {
                        errorMessage.append("$key = $value")
                    }
                }
            }
            // For PPBV, only the field Výsledek testu is checked, and only the exact value NETĚSNÝ
            // counts.
            RweWebFormFragment.FormType.PPBV -> {
                jsonObject.keys().forEach { key ->
                    if (key == "Výsledek testu") {
                        val value = jsonObject.getString(key)
                        if (value == "NETĚSNÝ") {
                            errorMessage.append("Výsledek testu: NETĚSNÝ")
                        }
                    }
                }
            }
            RweWebFormFragment.FormType.PRKR -> {
                // matches needs the whole key to fit the pattern, so vyhovuje#12 counts but
                // vyhovuje# or vyhovuje#1a do not. Each failing row appends the same fixed text.
                jsonObject.keys().forEach { key ->
                    if ("vyhovuje#\\d+".toRegex().matches(key)) {
                        val value = jsonObject.getString(key)
                        if (value == "NE") {
                            errorMessage.append("Vyhovuje: NE")
                        }
                    }
                }
            }
        }

        // save error condition as a text attachment
        val errorCompletable: Completable
        // Without failing answers an already completed Completable is used, so no error file is
        // written.
        if (errorMessage.isEmpty()) {
            errorCompletable = Completable.complete()
        } else {
            errorCompletable = Completable.fromCallable(
                ErrorAttachmentCallable(
                    context,
                    patrolmanFullName,
                    deviceInstanceCode,
                    errorMessage,
                    preferences
                )
            )
        }
        // No scheduler is given, so subscribing runs ErrorAttachmentCallable immediately on this
        // bridge thread before send continues.
        errorCompletable.subscribe(EmptyCompletableObserver())

        // Runs only when a register id was given. In that case the hosting activity must be a
        // RegisterActivity, otherwise the cast throws.
        registerId?.let { (fragment.activity as RegisterActivity).checkPatrolAfterForm(registerId, formInstance) }

        // discard the form Fragment from the view
        fragment.fragmentManager?.popBackStack()
    }
}
