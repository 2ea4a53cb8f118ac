/*
 * Holds an eleven-item weighted checklist table, each item with a fault count, a total flow and a
 * photo list, plus header text fields and a signature view. computeSum keeps the table sum in step
 * with every item total. removeImage and deleteAttachments drop photo attachments from storage.
 * send builds a form instance on the IO dispatcher through fillForm, which writes the header, one
 * block per item, the overall rating and the drawn signature, then passes the instance to the
 * enqueuer.
 */
package cz.velverio.tg.app.main.form

import android.graphics.Bitmap
import androidx.core.view.drawToBitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.activeandroid.query.Delete
import cz.velverio.tg.app.dao.AttachmentDao
import cz.velverio.tg.app.main.forms.FormDetailViewModel
import cz.velverio.tg.app.model.FormFieldDefinition
import cz.velverio.tg.app.model.FormFieldInstance
import cz.velverio.tg.app.model.FormInstance
import cz.velverio.tg.app.repo.attachments.entity.Attachment
import cz.velverio.tg.app.repo.form.FormFieldDefinitionType
import cz.velverio.tg.app.repo.form.FormUtils
import cz.velverio.tg.app.repo.form.dto.OrlenFormTable
import cz.velverio.tg.app.repo.form.dto.OrlenFormTableItem
import cz.velverio.tg.app.repo.form.dto.OrlenFormTableItemImage
import cz.velverio.tg.app.repo.queue.Enqueuer
import cz.velverio.tg.common.prefs.Preferences
import java.io.ByteArrayOutputStream
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class OrlenFormDetailViewModel(private val attachmentDao: AttachmentDao, val enqueuer: Enqueuer, val preferences: Preferences) : ViewModel() {
    /**
     * Each weight multiplies the item's fault count into points in fillForm, so 2 faults on a 0.5
     * item give 1.0 point.
     */
    val formTable: OrlenFormTable = OrlenFormTable(items = listOf(
        OrlenFormTableItem(title = "Neodstraněné závady z minulých období", weight = 3f),
        OrlenFormTableItem(title = "Stroje a nářadí - všechny stroje a nástroje jsou v dobrém technickém stavu a bez viditelných poškození (kabely, kryty, ovládání), pokyny vyvěšeny", weight = 2f),
        OrlenFormTableItem(title = "Požární ochrana - únikové cesty a východy označené, volné, hasicí přístroje / hydranty volně přístupné a provozuschopné", weight = 2f),
        OrlenFormTableItem(title = "OOPP - všichni používají přilby, rukavice, štíty, brýle, ochrannou obuv", weight = 2f),
        OrlenFormTableItem(title = "Ukládání materiálu - označený, stabilně uložený, venkovní prostor bez vegetace / odpadu", weight = 1f),
        OrlenFormTableItem(title = "Konzumace jídla a pití - povolené tepelné spotřebiče, nádobí se neválí po dílně, nápoje a potraviny jsou hygienicky ukládány", weight = 1f),
        OrlenFormTableItem(title = "Ukládání chemikálií - v označených skříních, na záchytných vanách", weight = 1f),
        OrlenFormTableItem(title = "Odpady - nádoby označené, odpad tříděný", weight = 1f),
        OrlenFormTableItem(title = "Pořádek - nikde se neválí zjevně dlouhodobě nepoužívaný materiál / nářadí, uličky průchodné", weight = 0.5f),
        OrlenFormTableItem(title = "Bezpečnostní značení - čitelné a na správném místě", weight = 0.5f),
        OrlenFormTableItem(title = "Ostatní", weight = 1f)
    ))

    companion object {
        private val TAG = FormDetailViewModel::class.java.simpleName
    }

    /**
     * Looks up the attachment rows for every photo of every item by local id and deletes each row
     * on the IO dispatcher; the image lists and files are left as they are, and the returned Job
     * lets the caller wait for completion.
     */
    fun deleteAttachments(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            formTable.items.forEach { item ->
                item.images.value.forEach {
                    attachmentDao.findListById(it.attachmentLocalId).forEach { attachment ->
                        attachmentDao.deleteAttachment(attachment)
                    }
                }
            }
        }
    }

    // construct a new flow by wrapping all the total values flows into a combine call
    fun computeSum() {
        // StateFlows always hold a value, so combine emits at once and again on every total
        // change, for example totals 3, 0 and 1.5 give a sum of 4.5. collect never completes, so
        // the coroutine lives until viewModelScope is cleared, and each further call adds another
        // collector.
        viewModelScope.launch {
            val flows = ArrayList<MutableStateFlow<Float>>()
            formTable.items.forEach { flows.add(it.total) }
            combine(*flows.toTypedArray()) {
                it.sum()
            }.collect {
                formTable.sum.value = it
            }
        }
    }

    fun removeImage(tableItem: OrlenFormTableItem, tableItemImage: OrlenFormTableItemImage) {
        // Assigning a new list without the image makes the flow emit, so the UI drops the photo
        // even when no attachment row is found below.
        tableItem.images.value -= tableItemImage
        val attachment = attachmentDao.findListById(tableItemImage.attachmentLocalId).firstOrNull()
        if (attachment == null) {
            return
        }

        // Only attachments flagged deletable lose their file; fillPhotoField sets that flag when a
        // form is built.
        if (attachment.deletable) {
            // delete the file
            val attachmentFile = File(attachment.filePath)
            attachmentFile.delete()
        }
        // delete the db row
        Delete().from(Attachment::class.java).where("Id = ?", attachment.id).execute<Attachment>()
    }

    /**
     * fillForm runs as the callback of createFormInstance; the log entry id is built from the
     * instance id, so id 42 gives "formReferenceId_42".
     */
    fun send(formDefinitionId: Long, date: String, file: File?): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            val formInstance = FormUtils.createFormInstance(formDefinitionId) { formInstance ->
                fillForm(this@OrlenFormDetailViewModel, date, file, formInstance)
            }

            val formLogEntryId = "formReferenceId_${formInstance.id}"
            enqueuer.form(formInstance, null, null, null, formLogEntryId)
        }
    }

    /**
     * Fields are added in call order: header texts, then per item a divider, title, fault count
     * and points, then each photo with its note, and finally the rating and the optional
     * signature.
     */
    private fun fillForm(model: OrlenFormDetailViewModel, date: String, signatureFile: File?, formInstance: FormInstance): FormInstance {
        FormUtils.addTextField(formInstance, name = "Areál", text = model.formTable.campus.value)
        FormUtils.addTextField(formInstance, name = "Útvar", text = model.formTable.unit.value)
        FormUtils.addTextField(formInstance, name = "Stavba", text = model.formTable.building.value)
        FormUtils.addTextField(formInstance, name = "Dílna", text = model.formTable.workshop.value)
        FormUtils.addTextField(formInstance, name = "Odpovědná osoba", text = model.formTable.person.value)
        FormUtils.addTextField(formInstance, name = "Datum", text = date)

        model.formTable.items.forEach { tableItem ->
            // divider always, even if there are no photos
            FormUtils.addDividerField(formInstance)
            FormUtils.addStaticTextField(formInstance, tableItem.title)
            FormUtils.addTextField(formInstance, name = "Počet závad", text = tableItem.count.value)
            // A count that does not parse as an integer counts as 0; a count of "3" on a weight 2
            // item gives "6.0".
            FormUtils.addTextField(formInstance, name = "Počet bodů", text = ((tableItem.count.value.toIntOrNull() ?: 0) * tableItem.weight).toString())

            // Photo and note labels are numbered from 1 within each item, and every photo adds an
            // attachment field followed by its note field.
            tableItem.images.value.forEachIndexed { i, image ->
                FormUtils.addFormField(formInstance) { formFieldDefinition, formFieldInstance ->
                    fillPhotoField(i, model, image, formFieldDefinition, formFieldInstance)
                }

                FormUtils.addTextField(formInstance, name = "Poznámka k fotce č. ${i + 1}", text = image.note.value)
            }
        }

        FormUtils.addDividerField(formInstance)
        // Takes whatever sum computeSum last stored.
        FormUtils.addTextField(formInstance, name = "Hodnocení celkem", text = model.formTable.sum.value.toString())

        // signature
        // The view is drawn on the main thread; the rest of the form is built on the calling thread.
        runBlocking(Dispatchers.Main) { model.formTable.signature?.drawToBitmap() }?.let { bitmap ->
            val stream = ByteArrayOutputStream()
            // PNG is lossless, so Bitmap.compress ignores the quality value. When the signature
            // view is null, no signature field is added at all.
            bitmap.compress(Bitmap.CompressFormat.PNG, 85, stream)

            stream.toByteArray()?.let { byteArr ->
                FormUtils.addFormField(formInstance) { formFieldDefinition, formFieldInstance ->
                    fillSignatureField(signatureFile, byteArr, formFieldDefinition, formFieldInstance)
                }
            }
        }
        // The same instance that was passed in is returned after being filled.
        return formInstance
    }

    /**
     * Takes the first attachment row for the image's local id; if none exists the field gets a
     * null attachment. Marking it deletable means removeImage will later delete its file as well
     * as its row.
     */
    private fun fillPhotoField(index: Int, model: OrlenFormDetailViewModel, image: OrlenFormTableItemImage, formFieldDefinition: FormFieldDefinition, formFieldInstance: FormFieldInstance) {
        // Load attachment
        formFieldDefinition.type = FormFieldDefinitionType.ATTACHMENT.id
        formFieldDefinition.name = "Fotografie #${index + 1}"
        formFieldInstance.attachment =
            model.attachmentDao.findListById(image.attachmentLocalId).firstOrNull()?.apply {
                deletable = true
            }
    }

    private fun fillSignatureField(signatureFile: File?, byteArr: ByteArray, formFieldDefinition: FormFieldDefinition, formFieldInstance: FormFieldInstance) {
        formFieldDefinition.type = FormFieldDefinitionType.SIGNATURE.id
        formFieldDefinition.name = "Podpis"
        // The signature is built from the optional file together with the PNG bytes of the drawn
        // view.
        formFieldInstance.signature = FormDetailViewModel.createSignature(signatureFile, byteArr)
    }
}
