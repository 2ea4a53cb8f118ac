/*
 * Connects a web form shown in a WebView to the app: JavaScript calls the annotated methods to
 * leave, browse history, submit, pick an attachment or start text recognition. Submission stores a
 * FormDefinition copy, a FormInstance and one field definition and field instance per submitted
 * JSON key through ActiveAndroid, enqueues attachments and the JSON form for upload, builds a
 * short error text for some mapping keys, and pops the back stack. History lists earlier form
 * instances in a dialog and, on pick, turns the chosen one into a JS literal array string for
 * HistoryWebFormFragment. Dialog and patrol-opening work is posted to the main looper, since
 * JavascriptInterface methods run on a WebView background thread.
 */
package cz.velverio.tg.app.main.webforms

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.webkit.JavascriptInterface
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import com.activeandroid.query.Select
import com.google.gson.Gson
import cz.velverio.tg.app.R
import cz.velverio.tg.app.dao.FormEnumValueDao
import cz.velverio.tg.app.dto.FormInstanceDto
import cz.velverio.tg.app.main.MainActivity
import cz.velverio.tg.app.main.attachments.AttachmentsFragment
import cz.velverio.tg.app.main.textrecognizer.TextRecognizerFragment
import cz.velverio.tg.app.main.webforms.launcher.Rwe
import cz.velverio.tg.app.model.FormDefinition
import cz.velverio.tg.app.model.FormEnum
import cz.velverio.tg.app.model.FormEnumValue
import cz.velverio.tg.app.model.FormFieldDefinition
import cz.velverio.tg.app.model.FormFieldInstance
import cz.velverio.tg.app.model.FormInstance
import cz.velverio.tg.app.model.Principal
import cz.velverio.tg.app.repo.attachments.entity.Attachment
import cz.velverio.tg.app.repo.device.dto.DeviceInstanceDto
import cz.velverio.tg.app.repo.queue.Enqueuer
import cz.velverio.tg.app.utils.DbUtils
import cz.velverio.tg.app.utils.Utils
import cz.velverio.tg.common.PreferencesWrapper
import cz.velverio.tg.common.prefs.Preferences
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

/**
 * formInstances feeds only the history picker; when deviceInstance is null, send skips the patrol
 * tag, the error report and opening the patrol instance.
 */
open class WebFormJsInterface(private val enqueuer: Enqueuer, private val fragment: WebFormFragment, private val preferences: Preferences, private val gson: Gson,
                         private val webFormDefinition: SelectWebFormAdapter.WebFormDefinition, private val name: String, private val patrolmanFullName: String,
                         private val formEnumValueDao: FormEnumValueDao, private val formInstances: List<FormInstanceDto>,
                         private val deviceInstance: DeviceInstanceDto?) {
    @JavascriptInterface
    fun cancel() {
        // When the fragment is detached, fragmentManager is null and nothing happens.
        fragment.fragmentManager?.popBackStack()
    }

    @JavascriptInterface
    fun history(formKind: String?) {
        // The dialog must be built on the UI thread. A formKind of "prkr" selects the grouped
        // serialisation in onFormInstanceChosen.
        runOnMainThread { showFormPicker(this, formKind) }
    }

    @JavascriptInterface
    @Throws(IOException::class, JSONException::class)
    open fun send(fields: String, photo: String?, name: String?) {
        // get or create a FormDefinition
        val formDefinitionDb = Select().from(FormDefinition::class.java)
                .where("ServerId = ? AND DeletedAt IS NULL", preferences.getFormDefinitionValue(gson, webFormDefinition.mappingKey) ?: 0L)
                .execute<FormDefinition>()
                .firstOrNull()
        // A fresh copy is always created, with server identity taken from the stored definition
        // when one was found.
        val formDefinition = FormDefinition().apply {
            formDefinitionDb?.let {
                tenantServerId = it.tenantServerId
                rawTenantServerId = it.rawTenantServerId
                version = it.version
                serverId = it.serverId
            }
            this.name = this@WebFormJsInterface.name
            // A non-null deletedAt keeps this per-submission copy out of every "DeletedAt IS NULL"
            // query, including the lookups below; originalFormDefinition keeps the link to the
            // live definition.
            deletedAt = System.currentTimeMillis()
            originalFormDefinition = formDefinitionDb

            create()
        }

        // create a FormInstance
        val formInstance = FormInstance().apply {
            this.formDefinition = formDefinition

            create()
        }

        val json = JSONObject(fields)
        json.keys().iterator().forEach { key ->
            val id = key.substringBefore("#")
            val type = key.substringAfter("#", "")

            // get a FormFieldDefinition or create a new one
            val formFieldDefinition = (Select().from(FormFieldDefinition::class.java)
                    .where("Name = ? AND DeletedAt IS NULL", id)
                    .execute<FormFieldDefinition>()
                    .firstOrNull() ?: FormFieldDefinition().apply {
                deletedAt = System.currentTimeMillis()
            }).apply {
                this.formDefinition = formDefinition
            }

            // create a FormFieldInstance
            val formFieldInstance = FormFieldInstance().apply {
                this.formFieldDefinition = formFieldDefinition
                this.formInstance = formInstance
            }

            // if FormFieldEnum id is unknown
            if (formFieldDefinition.serverId < 1) {
                // get FormFieldEnum with same name as current field
                formFieldDefinition.formEnum = Select().from(FormEnum::class.java)
                        .where("Name = ? AND DeletedAt IS NULL", id)
                        .execute<FormEnum>()
                        .firstOrNull()
            }

            if (formFieldDefinition.formEnum != null) {
                // The submitted value is matched against enum value names, so a value outside the
                // enum leaves formEnumValue null.
                formFieldInstance.formEnumValue = Select().from(FormEnumValue::class.java)
                        .where("FormEnum = ? AND Name = ? AND DeletedAt IS NULL", formFieldDefinition.formEnum!!.id, json.getString(key))
                        .execute<FormEnumValue>()
                        .firstOrNull()
            }

            // Cases are tried in order: an enum with a matching value wins over any type suffix,
            // then "_" (title row), then a type starting with "@" (attachment), and everything
            // else is stored as plain text.
            if (formFieldDefinition.formEnum != null && formFieldInstance.formEnumValue != null) {
                formFieldDefinition.type = "select"
                formFieldDefinition.name = id
            } else if (type == "_") {
                formFieldDefinition.type = "static-text"
                formFieldDefinition.name = "$id:"
                formFieldInstance.text = id
                formFieldInstance.title = true
            } else if (type.startsWith("@")) {
                // handle attachments

                try {
                    // The submitted value must be the numeric id of a stored Attachment.
                    val attachment = Select().from(Attachment::class.java)
                            .where("Id = ?", json.getString(key).toLong())
                            .executeSingle<Attachment>()

                    formFieldDefinition.type = "attachment"
                    formFieldDefinition.attachmentType = FormFieldDefinition.AttachmentType.IMAGE
                    formFieldDefinition.name = id
                    formFieldInstance.attachment = attachment

                    // enqueue attachment to be sent to the server
                    enqueuer.attachment(attachment, "formReferenceId_" + formInstance.id)
                } catch (e: NumberFormatException) {
                    // A non-numeric id skips the key entirely, so neither the field definition nor
                    // the field instance is saved for it.
                    return@forEach
                }
            } else {
                // plain text value
                formFieldDefinition.type = "text"
                formFieldDefinition.name = id
                formFieldInstance.textValue = json.getString(key)
            }

            // Both records are saved only after the type-specific branch has filled them in.
            formFieldDefinition.create()
            formFieldInstance.create()
        }

        val ctx = fragment.requireContext()

        val preferencesWrapper = PreferencesWrapper(ctx)
        // This local preferences, built from the fragment's context, shadows the constructor's
        // preferences for the rest of send.
        val preferences = Preferences(preferencesWrapper)

        // if photo was taken make sure to store it as an attachment
        if (photo != null) {
            // The photo gets its own field definition, labelled with the name argument, separate
            // from the JSON fields.
            val formFieldDefinition = FormFieldDefinition().apply {
                this.formDefinition = formDefinition
                this.type = "attachment"
                this.attachmentType = FormFieldDefinition.AttachmentType.IMAGE
                this.name = name
                create()
            }

            // create photo file
            val timestamp = Utils.getCurrentTimestamp()
            // createTempFile adds a unique part to the path, so the stored fileName
            // ("<timestamp>.jpg") differs from the actual file name.
            val file = File.createTempFile("webforms", "_$timestamp.jpg", ctx.cacheDir)
            FileOutputStream(file).use { fileOutputStream ->
                fileOutputStream.write(Base64.decode(photo, Base64.NO_WRAP))
            }

            // create new record in db
            val attachment = Attachment().apply {
                this.fileName = "$timestamp.jpg"
                this.filePath = file.absolutePath
                this.type = Attachment.Type.PHOTO
                this.deletable = true
                create()
            }

            // reference attachment with it's formInstance
            val formFieldInstance = FormFieldInstance().apply {
                this.formFieldDefinition = formFieldDefinition
                this.formInstance = formInstance
                this.attachment = attachment
                create()
            }

            // enqueue attachment to be uploaded
            enqueuer.attachment(attachment, "formReferenceId_" + formInstance.id)
        }

        // enqueue JSON form instance upload
        val patrolInstance = DbUtils.getPatrolInstanceForPrincipal(Principal(preferences))
        val patrolTag = deviceInstance?.let { DbUtils.getPatrolTagByServerId(it.patrolTagServerId) }
        // The form upload is enqueued after all field rows are saved and their attachments
        // enqueued.
        enqueuer.jsonForm(formInstance, patrolInstance, patrolTag, "formReferenceId_" + formInstance.id)

        // Send error report and open patrol instance if needed
        val sb = StringBuilder("")

        // Builds the error text per mapping key; other keys, including the lift-inspection form,
        // leave sb empty. Pieces are appended without separators.
        when (webFormDefinition.mappingKey) {
            "rwe.ppbv" -> {
                for (key in json.keys()) {
                    // Only the "Výsledek testu" field counts, and only its exact value "NETĚSNÝ".
                    if (key == "Výsledek testu") {
                        if (json.getString(key) == "NETĚSNÝ") {
                            sb.append("Výsledek testu: NETĚSNÝ")
                        }
                    }
                }
            }
            "rwe.prkr" -> {
                for (key in json.keys()) {
                    // find() searches anywhere in the key, so "vyhovuje#12" matches; each matching
                    // key valued "NE" appends the text once, e.g. two failures give "Vyhovuje:
                    // NEVyhovuje: NE".
                    val regex = Regex("vyhovuje#\\d+")
                    if (regex.find(key)?.value != null) {
                        if (json.getString(key) == "NE") {
                            sb.append("Vyhovuje: NE")
                        }
                    }
                }
            }
            "rwe.nocp", "rwe.cp" -> {
                for (key in json.keys()) {
                    // Any field whose value is exactly "ne" is reported with its key, e.g. "Kryt#"
                    // valued "ne" appends "Kryt# = ne".
                    if (json.getString(key) == "ne") {
                        sb.append("$key = ${json.getString(key)}")
                    }
                }
            }
            // nothing to report for this form
            "protokol-z-odborne-prohlidky-vytahu" -> {}
        }

        deviceInstance?.let {
            // The report is passed even when sb is empty; subscribe() starts it and the result is
            // not observed here.
            UtilsWebForm.enqueueErrorReport(ctx, enqueuer, preferences, patrolmanFullName, it.code, sb).subscribe()

            val patrolTagServerId = it.patrolTagServerId
            // The patrol tag id is copied out first so the posted lambda carries only the id and
            // the saved form instance.
            runOnMainThread {
                openPatrolInstance(this, patrolTagServerId, formInstance)
            }
        }

        // Leaves the web form once the submission has been saved and enqueued.
        fragment.fragmentManager?.popBackStack()
    }

    @JavascriptInterface
    fun takePhoto(id: String, fields: String) {
        // Allows one item; the field id and current field values travel in the arguments under
        // WebFormFragment's keys.
        val args = Bundle().apply {
            putInt("maxCount", 1)
            putBoolean("addToQueue", false)
            putBoolean("AUDIO", true)
            putBoolean("BINARY", true)
            putBoolean("PHOTO", false)
            putBoolean("TEXT", true)
            putBoolean("VIDEO", true)
            putString(WebFormFragment.fieldIdKey, id)
            putString(WebFormFragment.fieldsKey, fields)
        }
        (fragment.activity as MainActivity).showFragment(AttachmentsFragment().apply { arguments = args; setTargetFragment(this@WebFormJsInterface.fragment, MainActivity.REQUEST_CODE_ATTACHMENTS) }, AttachmentsFragment::class.java.simpleName)
    }

    @JavascriptInterface
    fun textRecognition(id: String, fields: String) {
        // Carries the same field id and field values as takePhoto, under the same keys.
        val args = Bundle().apply {
            putString(WebFormFragment.fieldIdKey, id)
            putString(WebFormFragment.fieldsKey, fields)
        }
        val textRecognizerFragment = TextRecognizerFragment().apply {
            arguments = args
        }
        // The recogniser replaces the container and is put on the back stack, so going back
        // returns to the web form.
        val transaction = fragment.parentFragmentManager.beginTransaction().apply {
            replace(R.id.fragment_container, textRecognizerFragment, TextRecognizerFragment::class.java.simpleName)
            addToBackStack(TextRecognizerFragment::class.java.simpleName)
        }
        transaction.commit()
    }

    companion object {
        private val TAG = WebFormJsInterface::class.java.simpleName

        private fun showFormPicker(wfji: WebFormJsInterface, formKind: String?) {
            // ArrayAdapter labels each row with the item's toString().
            val formsAdapter = ArrayAdapter<FormInstanceDto>(wfji.fragment.requireContext(), android.R.layout.select_dialog_singlechoice)
            formsAdapter.addAll(wfji.formInstances)

            // show dialog with the list of old dones to pick from
            AlertDialog.Builder(wfji.fragment.requireContext()).setTitle(R.string.web_form_history).setAdapter(formsAdapter) { _, which -> onFormInstanceChosen(formsAdapter, wfji, formKind, which) }.show()
        }

        private fun onFormInstanceChosen(formsAdapter: ArrayAdapter<FormInstanceDto>, wfji: WebFormJsInterface, formKind: String?, which: Int) {
            // which comes from the adapter's own list, so the item exists.
            val formInstance = formsAdapter.getItem(which)!!

            wfji.fragment.fragmentManager?.beginTransaction()?.apply {
                // Regroups the flat field list: header-named fields become header pairs, a title
                // field starts a new Row, and row-named fields after it become cells of the last
                // row. Fields with other names, or row fields before any title, are dropped.
                val dictionaryString = if (formKind == "prkr") {
                    val form = Form()
                    val pairsHeadersTitles = listOf("Sonda", "PZP", "Tlak na úst\u00ed", "Zkou\u0161ka p\u011bnotvorn\u00fdm roztokem", "Pozn\u00e1mky")
                    val pairsRowsTitles = listOf("výrobce", "dimenze", "tlaková řada", "uzavírání", "otevírání", "před testem", "po testu", "povolený nárůst", "vyhovuje", "mazání vřetene", "doplnění ucpávek")
                    formInstance.fieldInstances?.forEach { field ->
                        if (pairsHeadersTitles.contains(field.name)) {
                            form.headers.add(Pair(field.name!!, field.textValue ?: field.valueName ?: ""))
                        } else if (field.title == true) {
                            form.rows.add(Row(field.text!!))
                        } else {
                            if (form.rows.isNotEmpty() && pairsRowsTitles.contains(field.name)) {
                                // A cell takes its text value, else the name of the enum value
                                // found by its server id, else "".
                                val value = field.textValue ?: field.formEnumValueId?.let { wfji.formEnumValueDao.getByServerId(it.toLong())?.name }
                                form.rows.last().cells.add(Pair(field.name!!, value ?: ""))
                            }
                        }
                    }

                    // sort the rows
                    val valveOrder = Rwe.getValveOrderList() // list of valves in a specific order
                    // Orders rows by their position in valveOrder; e.g. with order [A, B], rows
                    // (B, A) give 1 - 0 > 0, so A comes first. Rows are filtered to titles in
                    // valveOrder before sorting, so only the last branch is reached there.
                    val comparatorTitles = Comparator<Row> { u, v ->
                        val index_u = valveOrder.indexOf(u.title)
                        val index_v = valveOrder.indexOf(v.title)
                        // both not found -> return regular string comparison (ascending order)
                        // first not found -> put second before first
                        // second not found -> put first before second
                        // both found -> put one before another based on the index in the valve order list
                        if (index_u < 0) {
                            if (index_v < 0) {
                                u.title.compareTo(v.title)
                            } else {
                                1 // second before first
                            }
                        } else {
                            if (index_v < 0) {
                                -1
                            } else {
                                index_u - index_v
                            }
                        }
                    }

                    fun formatPair(pair: Pair<String, String>): CharSequence {
                        val quote = "'"
                        // Produces {'key':'value'}; escaping keeps quotes in values from ending
                        // the single-quoted literal.
                        return "{" + quote + escapeJsString(pair.first) + "':'" + escapeJsString(pair.second) + "'}"
                    }

                    // A row becomes its {'title':…} object followed by its cell objects, all as
                    // flat array entries.
                    fun formatRow(row: Row): CharSequence {
                        val quote = "'"
                        return listOf("{" + quote + "title" + quote + ":" + quote + escapeJsString(row.title) + quote + "}",
                                row.cells.joinToString(",") { pair -> "{'" + escapeJsString(pair.first) + "':'" + escapeJsString(pair.second) + "'}" }).joinToString(",")
                    }

                    "[${
                        listOf(
                                form.headers.joinToString(",") { pair -> formatPair(pair) },
                                form.rows
                                        .filter { row -> valveOrder.contains(row.title) }
                                        .sortedWith(comparatorTitles)
                                        .joinToString(",") { row -> formatRow(row) }).joinToString(",")
                    }]"
                } else {
                    "[${formInstance.fieldInstances?.joinToString(",") { fieldInstance ->
                        val pair = if (fieldInstance.title == true) Pair("title", fieldInstance.text)
                        else if (fieldInstance.formEnumId == null || fieldInstance.formEnumValueId == null) Pair(fieldInstance.name!!, fieldInstance.textValue)
                        else Pair(fieldInstance.name!!, fieldInstance.valueName)

                        val quote = "'"
                        return@joinToString "{" + quote + escapeJsString(pair.first) + "':'" + escapeJsString(pair.second ?: "") + "'}"
                    }}]"
                }

                val args = Bundle().apply {
                    putParcelable("webFormDefinition", wfji.webFormDefinition)
                    putString("dictionary", dictionaryString)

                    // app_version is put only when the instance carries a raw app version.
                    formInstance.mobileDeviceRawAppVersion?.toLong()?.let { putLong("app_version", it) }
                }

                val tag = HistoryWebFormFragment::class.java.simpleName
                val fragment = HistoryWebFormFragment().apply { arguments = args }
                replace(R.id.fragment_container, fragment, tag)
                addToBackStack(tag)
                commit()
            }
        }

        private fun escapeJsString(value: String): String {
            val sb = StringBuilder(value.length)
            for (c in value) {
                when (c) {
                    '\\' -> sb.append("\\\\")
                    '\'' -> sb.append("\\'")
                    '"' -> sb.append("\\\"")
                    '\n' -> sb.append("\\n")
                    '\r' -> sb.append("\\r")
                    '<' -> sb.append("\\u003c")
                    '>' -> sb.append("\\u003e")
                    '\u2028' -> sb.append("\\u2028")
                    '\u2029' -> sb.append("\\u2029")
                    else -> sb.append(c)
                }
            }
            return sb.toString()
        }

        private fun invokeFunction(function: () -> Unit) {
            function()
        }

        private fun openPatrolInstance(wfji: WebFormJsInterface, patrolTagServerId: Long, formInstance: FormInstance) {
            val mainActivity = wfji.fragment.activity as MainActivity
            // Passes the device's patrol tag id and the just-saved form instance to the activity's
            // checkpoint check.
            mainActivity.initiateCheckpointCheck(patrolTagServerId, formInstance, null)
        }
    }

    private fun runOnMainThread(function: () -> Unit) {
        // Posting makes the call return at once; the function runs later on the UI thread.
        Handler(Looper.getMainLooper()).post { invokeFunction(function) }
    }

    /**
     * Holds prkr history data between grouping and serialisation.
     */
    data class Form(val headers: MutableList<Pair<String, String>> = mutableListOf(),
                    val rows: MutableList<Row> = mutableListOf())

    data class Row(val title: String) {
        /**
         * Declared in the body, so cells are not part of the data class's equals, hashCode or
         * toString.
         */
        val cells: MutableList<Pair<String, String>> = mutableListOf()
    }
}
