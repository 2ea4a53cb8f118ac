/*
 * Turns server form definitions into locally stored form instances, saves field values through the
 * DAOs and model save calls, and checks each field against its definition. The UI registers
 * per-field MutableStateFlow objects through the getOrPut methods, keyed by field instance id. The
 * update methods save a value and then refresh whichever of those flows exist.
 * getOrCreateFormInstanceFromFormDefinition empties every state map, so a form's fields must
 * register their states after it runs. Person, vehicle and enum option lists are loaded into state
 * flows by RxJava subscriptions or a caller's coroutine scope, and sendFormInstance hands a
 * finished instance to the Enqueuer before linking it to a standalone task.
 */
package cz.velverio.tg.app.repo.form

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Environment
import android.util.Log
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.core.view.drawToBitmap
import com.activeandroid.query.Delete
import com.activeandroid.query.Select
import com.google.gson.Gson
import cz.velverio.tg.app.dao.AttachmentDao
import cz.velverio.tg.app.dao.FormDefinitionDao
import cz.velverio.tg.app.dao.FormEnumDao
import cz.velverio.tg.app.dao.FormEnumValueDao
import cz.velverio.tg.app.dao.FormFieldDefinitionDao
import cz.velverio.tg.app.dao.FormFieldInstanceDao
import cz.velverio.tg.app.dao.FormInstanceDao
import cz.velverio.tg.app.dao.PatrolDao
import cz.velverio.tg.app.dao.PersonDao
import cz.velverio.tg.app.dao.StandaloneTaskDao
import cz.velverio.tg.app.dto.FormFieldDefinitionDto
import cz.velverio.tg.app.dto.FormInstanceDto
import cz.velverio.tg.app.dto.FormsBundleDto
import cz.velverio.tg.app.main.forms.FormDetailViewModel
import cz.velverio.tg.app.main.visits.model.SignatureData
import cz.velverio.tg.app.model.DeviceInstanceFormDefinition
import cz.velverio.tg.app.model.FormDefinition
import cz.velverio.tg.app.model.FormEnum
import cz.velverio.tg.app.model.FormEnumValue
import cz.velverio.tg.app.model.FormFieldDefinition
import cz.velverio.tg.app.model.FormFieldInstance
import cz.velverio.tg.app.model.FormInstance
import cz.velverio.tg.app.model.MyModel
import cz.velverio.tg.app.model.Person
import cz.velverio.tg.app.model.Principal
import cz.velverio.tg.app.repo.Result2
import cz.velverio.tg.app.repo.device.dao.DeviceInstanceDao
import cz.velverio.tg.app.repo.form.dto.FormDefinitionWithFormInstanceList
import cz.velverio.tg.app.repo.form.dto.FormInstanceWithFormFieldInstanceList
import cz.velverio.tg.app.repo.queue.Enqueuer
import cz.velverio.tg.app.repo.signature.dao.SignatureDao
import cz.velverio.tg.app.repo.unipetrol.UnipetrolManager
import cz.velverio.tg.app.repo.vehicle.dao.VehicleDao
import cz.velverio.tg.app.repo.vehicle.entity.Vehicle
import cz.velverio.tg.app.service.FormApi
import cz.velverio.tg.app.utils.DbUtils
import cz.velverio.tg.app.utils.FirebaseAnalyticsUtils
import cz.velverio.tg.app.utils.Persistence
import cz.velverio.tg.app.utils.PreferenceNetworkCredentials
import cz.velverio.tg.app.utils.RetrofitUtils
import cz.velverio.tg.app.utils.encodeBase64
import cz.velverio.tg.app.utils.getFileSha256
import cz.velverio.tg.common.Result
import cz.velverio.tg.common.components.FormSelectOption
import cz.velverio.tg.common.prefs.Preferences
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.net.URLEncoder
import java.util.ConcurrentModificationException
import kotlin.math.max

/**
 * The per-field state maps are shared by all forms and reset when a form is opened, so one
 * instance serves one open form at a time.
 */
class FormManagerImpl(
    private val attachmentDao: AttachmentDao,
    private val deviceInstanceDao: DeviceInstanceDao,
    private val enqueuer: Enqueuer,
    internal val formApi: FormApi,
    internal val formDefinitionDao: FormDefinitionDao,
    private val formEnumDao: FormEnumDao,
    private val formEnumValueDao: FormEnumValueDao,
    private val formFieldDefinitionDao: FormFieldDefinitionDao,
    private val formFieldInstanceDao: FormFieldInstanceDao,
    internal val formInstanceDao: FormInstanceDao,
    internal val gson: Gson,
    private val patrolDao: PatrolDao,
    private val personDao: PersonDao,
    internal val preferences: Preferences,
    private val signatureDao: SignatureDao,
    private val standaloneTaskDao: StandaloneTaskDao,
    private val unipetrolManager: UnipetrolManager,
    private val vehicleDao: VehicleDao
    ) : FormManager {

    /**
     * Holds the enum-value subscriptions created by loadFormEnumValues, one per call.
     */
    private val disposables = CompositeDisposable()
    /**
     * Android returns null here when shared storage is not available, so callers must handle a
     * null directory.
     */
    override fun getDir(context: Context): File? = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)

    companion object {
        // Log tag shared by every log call in this class.
        val TAG: String = FormManagerImpl::class.java.simpleName
        /**
         * Normalizes decimal string entered in device
         *
         * @param decimal double number in string format - value can use both comma and dot as decimal separator
         * @return double number in string form - using dot as decimal separator
         */
        fun normalizeDecimal(decimal: String): String {
            // Only commas are replaced, so "3,5" becomes "3.5" and "3.5" is returned unchanged;
            // the result is still a string and may not parse.
            return decimal.replace(",", ".")
       }

    }

    /**
     * Set by the first loadPersons call and kept, so every later call reuses that one
     * subscription.
     */
    private var personsDisposable: Disposable? = null
    /**
     * The latest attachment replacement; updateAttachment disposes it before starting another, so
     * only the newest replacement reports back.
     */
    private var attachmentDisposable: Disposable? = null
    /**
     * One state for all callers of loadPersons; it stays in loading until the person query first
     * emits.
     */
    private val personsState = MutableStateFlow<Result<List<FormSelectOption<Person>>>>(Result.loading())
    /**
     * Once set, it is not cleared, so loadVehicles starts at most one collector of the vehicle
     * table.
     */
    private var vehiclesLoading = false
    internal val vehiclesState = MutableStateFlow<Result<List<FormSelectOption<Vehicle>>>>(Result.loading())
    /**
     * Entries exist only after the UI registers them through the getOrPut methods; the update
     * methods use ?. on lookups, so a field without a registered state is saved but gets no state
     * change.
     */
    private val attachmentStates = mutableMapOf<Long, MutableStateFlow<Long?>>()
    private val attachmentBitmapStates = mutableMapOf<Long, MutableStateFlow<Bitmap?>>()
    private val emptyStates = mutableMapOf<String, MutableStateFlow<Boolean>>()
    /**
     * Keyed by text rather than Long: the field instance id as a string, plus "_date" or "_time"
     * for the two halves of a date-time field, e.g. "42", "42_date" and "42_time".
     */
    private val errorStates = mutableMapOf<String, MutableStateFlow<Boolean>>()
    private val idcCardStates = mutableMapOf<Long, MutableStateFlow<Boolean>>()
    private val textStates = mutableMapOf<Long, MutableStateFlow<String>>()
    private val signatureStates = mutableMapOf<Long, MutableStateFlow<Long?>>()
    /**
     * Decodes the image in two passes: first only the size, then the pixels with a sample size.
     * With downscale the sample size is chosen against a 1024 x 768 frame; without it the image is
     * decoded at full size.
     */
    override fun createPreview(path: String?, downscale: Boolean): Bitmap? {
        if (path == null) {
            return null
        }

        // With inJustDecodeBounds set, decodeFile allocates no pixels and only fills outWidth and
        // outHeight.
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)

        val scale = if (downscale) {
            val width = options.outWidth
            val height = options.outHeight

            // Records the source image size in analytics before the scale is chosen.
            FirebaseAnalyticsUtils.logFormPreviewCreate(width, height)

            // deciding the scale so that the scaled bitmap fits into 1024 x 768 frame
            val widthScale = width.toFloat() / 1024
            val heightScale = height.toFloat() / 768
            // The larger ratio wins and is truncated: a 4000 x 3000 photo gives 3.9 and 3.9, so 3;
            // an 800 x 600 image gives 0, which the decoder treats as 1.
            max(widthScale, heightScale).toInt()
        } else {
            1
        }
        // The same options object is reused for the real decode, so the bounds flag must be
        // switched off here or no bitmap would be returned.
        options.inJustDecodeBounds = false
        options.inSampleSize = scale
        options.inPurgeable = true

        // downscaled preview image
        val bitmap = BitmapFactory.decodeFile(path, options)
        // decodeFile returns null for a missing or unreadable image; that is logged and the null
        // is handed back to the caller.
        if (bitmap == null) {
            Log.e(TAG, "Failed to decode source bitmap $path")
        }
        return bitmap
    }
    /**
     * Handles both kinds of file a field can hold, attachment and signature, in one call. Each
     * reference is cleared and saved before its row is deleted, so the field never points at a
     * removed row. Afterwards the error flag is recomputed, which turns true for a required field,
     * and the shown id and preview bitmap are cleared.
     */
    override suspend fun deleteAttachment(instance: FormFieldInstance) {
        val attachment = instance.attachment
        if (attachment != null) {
            instance.attachment = null
            instance.save()
            attachmentDao.deleteAttachment(attachment)
            // reset field
            errorStates[instance.id.toString()]?.value = invalidAttachment(instance)
            attachmentStates[instance.id]?.value = null
            attachmentBitmapStates[instance.id]?.value = null
        }
        val signature = instance.signature
        if (signature != null) {
            instance.signature = null
            instance.save()
            signatureDao.deleteSignature(signature)
            // reset field
            errorStates[instance.id.toString()]?.value = invalidSignature(instance)
            signatureStates[instance.id]?.value = null
            attachmentBitmapStates[instance.id]?.value = null
        }
    }

    /**
     * Removes a whole form instance with its files. For each field, the signature and attachment
     * files are deleted from disk, the references are cleared on the field, and the rows are
     * collected. The rows are deleted only after the form instance itself is gone.
     */
    override suspend fun deleteFormInstanceWithFormFieldInstanceList(formInstanceWithFormFieldInstanceList: FormInstanceWithFormFieldInstanceList) {
        val modelsToDelete = mutableListOf<MyModel<*>>()
        formInstanceWithFormFieldInstanceList.formFieldInstanceList.forEach { formFieldInstance ->
            val signature = formFieldInstance.signature
            if (signature != null) {
                val path = signature.filePath
                if (path != null) {
                    // File.delete only returns false when the file is already gone; the row is
                    // still removed in that case.
                    File(path).delete()
                } else {
                    Log.e(TAG, "signature with null file path")
                }
                formFieldInstance.signature = null
                modelsToDelete.add(signature)
            }
            val attachment = formFieldInstance.attachment
            if (attachment != null) {
                val path = attachment.filePath
                if (path != null) {
                    File(path).delete()
                } else {
                    Log.e(TAG, "attachment with null file path")
                }
                formFieldInstance.attachment = null
                modelsToDelete.add(attachment)
            }
            // The list is shared by all fields, so once any earlier field has added a model, each
            // later field is saved as well.
            if (modelsToDelete.isNotEmpty()) {
                formFieldInstance.save()
            }
        }
        formInstanceDao.deleteInstance(formInstanceWithFormFieldInstanceList.formInstance)
        // models are deleted one by one
        modelsToDelete.forEach {
            it.delete()
        }
    }

    /**
     * Removes only drafts: form instances that are neither marked deleted nor queued for sending.
     */
    override suspend fun deleteInstances() {
        Delete().from(FormInstance::class.java)
            .where("DeletedAt IS NULL AND QueuedAt IS NULL")
            .execute<FormInstance>()
    }

    /**
     * Cleans up after a definition sync. References are first moved from rows marked deleted to
     * the live row with the same ServerId, and only then are the deleted rows purged, so no
     * surviving row points at a purged one.
     */
    override suspend fun deleteUnused() {
        // A field whose enum value has a live row with the same ServerId is moved to that row; a
        // field with no live match is deleted. Fields without an enum value are kept as they are.
        Select().from(FormFieldInstance::class.java).execute<FormFieldInstance>().forEach {
            val value = it.formEnumValue
            if (value != null) {
                val list = Select().from(FormEnumValue::class.java)
                    .where("DeletedAt IS NULL AND ServerId = ?", value.serverId)
                    .execute<FormEnumValue>()
                if (list != null && list.isNotEmpty()) {
                    it.formEnumValue = list[0]
                    it.save()
                } else {
                    it.delete()
                }
            }
        }
        // Enum values, enums and field definitions are purged only after the field instances above
        // have been moved away from them.
        formEnumValueDao.purgeDeleted()
        formEnumDao.purgeDeleted()
        formFieldDefinitionDao.purgeDeleted()
        // Each device-to-definition mapping whose definition is marked deleted is moved to the
        // live definition with the same ServerId, or deleted when there is none.
        Select().from(DeviceInstanceFormDefinition::class.java).execute<DeviceInstanceFormDefinition>().forEach {
            if (it.formDefinition.deletedAt != null) {
                val formDefinitionDeleted = Select().from(FormDefinition::class.java)
                    .where(
                        "DeletedAt IS NULL AND ServerId = ?",
                        it.formDefinition.serverId)
                    .executeSingle<FormDefinition>()
                if (formDefinitionDeleted == null) {
                    it.delete()
                } else {
                    it.formDefinition = formDefinitionDeleted
                    it.save()
                }
            }
        }
        // Form definitions are purged last, once no mapping still refers to a deleted one.
        formDefinitionDao.purgeDeleted()
    }

    /**
     * The flow is cold: the download in downloadFormBundleFlow starts only when the result is
     * collected, and again on each collection.
     */
    override fun downloadFormBundle(context: Context): Flow<Result2<FormsBundleDto>> = flow {
        downloadFormBundleFlow(context, this@FormManagerImpl)
    }

    /**
     * Emits loading first, then one final result: success with the mapping, an error for a failed
     * HTTP response or an empty body, or the call's own throwable.
     */
    override fun downloadFormDefinitionMapping(): Flow<Result2<String>> = flow {
        emit(Result2.loading())
        val response = RetrofitUtils.callApi { fetchFormDefinitionMapping() }
        if (response.status != Result2.Status.ERROR && response.data != null) {
            val responseBody = response.data
            if (responseBody.isSuccessful) {
                val mapping = responseBody.body()
                if (mapping == null) {
                    Log.e(TAG, "null form definition mapping")
                    emit(Result2.error("No form definition mapping"))
                } else {
                    // The mapping is stored in preferences before success is emitted, so
                    // collectors reacting to success already see it saved.
                    preferences.setFormDefinitionsMappings(mapping)
                    emit(Result2.success(mapping))
                }
            } else {
                Log.e(TAG, "can't download form definition mapping")
                emit(Result2.error("Can't download form definition mapping"))
            }
        } else {
            emit(Result2.fromThrowable(response.error))
        }
    }

    /**
     * Runs on the IO dispatcher; without a stored principal no request is made and an empty list
     * is returned.
     */
    override suspend fun downloadLastFormInstancesByName(name: String, offset: Int, limit: Int): List<FormInstanceDto> = withContext(Dispatchers.IO) {
        val networkCredentials = Persistence(preferences).principal ?: run {
            Log.e(TAG, "can't create http request: no principal")
            return@withContext emptyList()
        }
        // A new FormApi is built for each call, with credentials read from preferences at that
        // moment, rather than the injected formApi.
        val formApi = RetrofitUtils.createNetworkBuilder(
            unipetrolManager,
            PreferenceNetworkCredentials(preferences)
        ).build().create(FormApi::class.java)
        // Builds a filter expression with the name URL-encoded and quoted, e.g. "Daily check"
        // gives name=="Daily+check".
        val encodedName = "name==\"" + URLEncoder.encode(name, "utf-8") + "\""
        formApi.lastFormInstances(encodedName, offset, limit)
    }

    override fun emptyCheckbox(formFieldInstance: FormFieldInstance): Boolean {
        // A null checked value counts as empty, just like false.
        return formFieldInstance.checked != true
    }

    override fun emptyText(formFieldInstance: FormFieldInstance): Boolean {
        return formFieldInstance.textValue.isEmpty()
    }

    /**
     * Takes a snapshot of the error flows registered at call time; fields registered later are not
     * part of the returned flow.
     */
    override fun error(): Flow<Boolean> {
        return anyTrue(errorStates.values.toList().toTypedArray<Flow<Boolean>>())
    }

    override fun formDefinitionListSync(context: Context, force: Boolean): Flow<Result2<List<FormDefinitionWithFormInstanceList>>> {
        return flow { formDefinitionListSync(this@FormManagerImpl, force, context) }
    }

    /**
     * Loads the field instances of a form and gives each signature a full-size preview bitmap
     * decoded from its file; attachments are left without previews.
     */
    override suspend fun formFieldInstanceListWithPreviews(formInstance: FormInstance): List<FormFieldInstance> {
        val list = formFieldInstanceDao.findByFormInstance(formInstance)
        // generate signature previews
        list.forEach { fieldInstance ->
            fieldInstance.signature?.let {
                // A signature without a file path, or one whose decode throws IOException, gets a
                // null preview instead of failing the whole list.
                it.preview = it.filePath?.let { path ->
                    try {
                        createPreview(path, false)
                    } catch (e: IOException) {
                        null
                    }
                }
            }
        }
        return list
    }

    /**
     * Opens a form for editing: it reuses the first pending instance of the definition or builds a
     * new one, loads the fields with previews, and applies the fallback text values.
     */
    override suspend fun getOrCreateFormInstanceFromFormDefinition(
        formDefinitionServerId: Long,
        fallbackTextValues: Map<String, Any>?
    ): Result2<FormInstanceWithFormFieldInstanceList> {
        // Every state map is emptied first, so states from a previously opened form can't leak
        // into this one; the UI must register its states again afterwards.
        emptyStates.clear()
        errorStates.clear()
        idcCardStates.clear()
        textStates.clear()
        attachmentStates.clear()
        attachmentBitmapStates.clear()
        signatureStates.clear()
        // A negative id returns success with null data and an attached Error, not an error result,
        // so callers must check the data for null.
        if (formDefinitionServerId < 0) {
            return Result2.success(null, Error("Invalid server ID $formDefinitionServerId"))
        }
        val formInstances = formInstanceDao.findPendingByFormDefinition(formDefinitionServerId)
        // A new instance is created only when no pending one exists; a missing definition makes
        // createFormInstance return null, handled below.
        val formInstance = formInstances.firstOrNull() ?: createFormInstance(
            formFieldDefinitionDao,
            formDefinitionDao.findByServerId(formDefinitionServerId)
        )
        if (formInstance == null) {
            return Result2.error("Maybe missing form definition in db?", Error("Can't find or create form instance"))
        }
        val formFieldInstances = formFieldInstanceListWithPreviews(formInstance)
        // fill text fields with fallback values, keyed by field definition name
        formFieldInstances.forEach { fieldInstance ->
            fallbackTextValues?.get(fieldInstance.formFieldDefinition.name)?.let {
                fieldInstance.textValue = it.toString()
                fieldInstance.isReadWrite = false
                fieldInstance.save()
            }
        }
        return Result2.success(FormInstanceWithFormFieldInstanceList(formInstance, formFieldInstances))
    }

    /**
     * Like the other getOrPut methods, the factory runs only for the first registration of an id;
     * later calls get the existing flow and their factory is ignored.
     */
    override fun getOrPutAttachmentBitmapState(id: Long, fn: () -> MutableStateFlow<Bitmap?>): StateFlow<Bitmap?> {
        return attachmentBitmapStates.getOrPut(id, fn)
    }

    override fun getOrPutAttachmentState(id: Long, fn: () -> MutableStateFlow<Long?>): StateFlow<Long?> {
        return attachmentStates.getOrPut(id, fn)
    }

    override fun getOrPutEmptyState(id: String, fn: () -> MutableStateFlow<Boolean>): MutableStateFlow<Boolean> {
        return emptyStates.getOrPut(id, fn)
    }

    override fun getOrPutErrorState(id: String, fn: () -> MutableStateFlow<Boolean>): MutableStateFlow<Boolean> {
        return errorStates.getOrPut(id, fn)
    }

    override fun getOrPutIdcCardState(id: Long, fn: () -> MutableStateFlow<Boolean>): MutableStateFlow<Boolean> {
        return idcCardStates.getOrPut(id, fn)
    }

    override fun getOrPutSignatureState(id: Long, fn: () -> MutableStateFlow<Long?>): StateFlow<Long?> {
        return signatureStates.getOrPut(id, fn)
    }

    override fun getOrPutTextState(id: Long, fn: () -> MutableStateFlow<String>): MutableStateFlow<String> {
        return textStates.getOrPut(id, fn)
    }

    /**
     * Missing attachment counts as an error only for a required field.
     */
    override fun invalidAttachment(formFieldInstance: FormFieldInstance): Boolean {
        val definition = formFieldInstance.formFieldDefinition
        return definition.required && formFieldInstance.attachment == null
    }

    override fun invalidCheckbox(formFieldInstance: FormFieldInstance): Boolean {
        val definition = formFieldInstance.formFieldDefinition
        return definition.required && emptyCheckbox(formFieldInstance)
    }

    /**
     * A TIME_ONLY field has no date part to check. An empty date is an error only when required,
     * while a non-empty date must match the pattern even on an optional field.
     */
    override fun invalidDate(formFieldInstance: FormFieldInstance): Boolean {
        val definition = formFieldInstance.formFieldDefinition
        if (definition.dateTimeType == FormFieldDefinition.DateTimeType.TIME_ONLY) {
            return false
        }
        val required = definition.required
        if (formFieldInstance.dateValue.isEmpty()) {
            return required
        }
        // The unescaped dots match any single character, so both "05.03.2024" and "05/03/2024"
        // pass, while "5.3.2024" fails the two-digit parts.
        val regex = Regex("^[0-9]{2}.[0-9]{2}.[0-9]{4}$")
        return !regex.matches(formFieldInstance.dateValue)
    }

    /**
     * Without minTrue the group has no fill constraint and is never invalid.
     */
    override fun invalidGroup(formFieldInstance: FormFieldInstance): Boolean {
        val minTrue = formFieldInstance.formFieldDefinition.minTrue ?: return false
        // A child counts as filled unless its empty state is true, so children without a
        // registered state count as filled; e.g. minTrue 2 with three children, one of them empty,
        // gives 2 filled and a valid group.
        val filledCount = formFieldInstance.children.count { emptyStates[it.id.toString()]?.value != true }
        return filledCount < minTrue
    }

    override fun invalidPerson(formFieldInstance: FormFieldInstance): Boolean {
        val definition = formFieldInstance.formFieldDefinition
        // personServerIds is stored as a string; null or empty both mean no person was chosen.
        return definition.required && formFieldInstance.personServerIds.isNullOrEmpty()
    }

    /**
     * When isEmptyLoaded is true, a required select without a value is still accepted.
     */
    override fun invalidSelect(formFieldInstance: FormFieldInstance, isEmptyLoaded: Boolean): Boolean {
        val emptyEnumValue = isEmptyLoaded
        val definition = formFieldInstance.formFieldDefinition
        return definition.required && formFieldInstance.formEnumValue == null && !emptyEnumValue
    }

    override fun invalidSignature(formFieldInstance: FormFieldInstance): Boolean {
        return formFieldInstance.formFieldDefinition.required && formFieldInstance.signature == null
    }

    override fun invalidText(formFieldInstance: FormFieldInstance): Boolean {
        val textValue = formFieldInstance.textValue
        val definition = formFieldInstance.formFieldDefinition
        val empty = emptyText(formFieldInstance)
        // A NUMBER field must parse after normalizeDecimal even when optional: "3,5" passes, "abc"
        // is an error.
        if (definition.type == FormFieldDefinitionType.NUMBER.id && !empty) {
            normalizeDecimal(textValue).toDoubleOrNull() ?: return true
        }
        // An empty text is an error only for a required field.
        return empty && definition.required
    }

    override fun invalidTime(formFieldInstance: FormFieldInstance): Boolean {
        val definition = formFieldInstance.formFieldDefinition
        // A DATE_ONLY field has no time part to check.
        if (definition.dateTimeType == FormFieldDefinition.DateTimeType.DATE_ONLY) {
            return false
        }
        val required = definition.required
        if (formFieldInstance.timeValue.isEmpty()) {
            return required
        }
        // Requires hours, minutes and seconds, each two digits: "08:30:00" passes, "8:30" fails.
        val regex = Regex("^[0-9]{2}:[0-9]{2}:[0-9]{2}$")
        return !regex.matches(formFieldInstance.timeValue)
    }

    override fun invalidVehicle(formFieldInstance: FormFieldInstance): Boolean {
        val definition = formFieldInstance.formFieldDefinition
        return definition.required && formFieldInstance.vehicle == null
    }

    /**
     * Each call creates a fresh state and subscription. The query runs on the IO scheduler and
     * results are published on the main thread. If the query fails, only a stack trace is printed
     * and the state stays in loading.
     */
    override fun loadFormEnumValues(formEnum: FormEnum): StateFlow<Result<List<FormSelectOption<FormEnumValue>>>> {
        val state = MutableStateFlow<Result<List<FormSelectOption<FormEnumValue>>>>(Result.loading())
        disposables.add(
            formEnumValueDao.loadByFormEnum(formEnum.id, true)
                .subscribeOn(Schedulers.io())
                .map { toEnumOptions(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { state.value = Result.success(it) },
                    { error -> error.printStackTrace() }
                )
        )
        return state
    }

    override fun loadPersons(): StateFlow<Result<List<FormSelectOption<Person>>>> {
        // A second call returns the existing state without subscribing again.
        personsDisposable?.run { return personsState }
        personsDisposable = personDao.selectAllActive()
            .subscribeOn(Schedulers.io())
            .map { toPersonOptions(it) }
            .subscribe(
                { personsState.value = Result.success(it) },
                { error -> error.printStackTrace() }
            )
        return personsState
    }

    /**
     * The vehicle table is observed in the caller's scope, and every emission republishes the
     * whole option list into the shared vehiclesState.
     */
    override fun loadVehicles(coroutineScope: CoroutineScope): StateFlow<Result<List<FormSelectOption<Vehicle>>>> {
        if (vehiclesLoading) {
            return vehiclesState
        }
        vehiclesLoading = true
        coroutineScope.launch {
            vehicleDao.observeAll().collect {
                publishOptions(it)
            }
        }
        return vehiclesState
    }

    override fun maxGroupCount(): Int {
        return preferences.formRepeatableGroupsLimit
    }

    /**
     * Queues the form for sending, waits for that job, then reports the scanned device and
     * attaches the form to the standalone task, if one is given.
     */
    override suspend fun sendFormInstance(context: Context, formInstanceToSend: FormInstance, deviceCode: String?, deviceInstanceID: Long?, deviceTypeId: Long?, previousPathItemId: Long?, updateScanedDevices: ((Long)->Unit)) {
        // Unique work names tie each queued job to its form instance, e.g. instance 17 gives
        // "formReferenceId_17".
        val uniqueFormInstanceWorkName = "formReferenceId_" + formInstanceToSend.id
        // Zero or negative path item ids mean no standalone task, so no task work name is made.
        val uniqueStandaloneTaskWorkName = if (previousPathItemId == null || previousPathItemId <= 0) {
            null
        } else {
            "standaloneTaskReferenceId_" + previousPathItemId
        }
        // The patrol is looked up by the device instance id, and the principal's patrol instance
        // is used when that id is missing or unknown.
        val patrolInstance = if (deviceInstanceID != null) {
            patrolDao.findById(deviceInstanceID)
                ?: DbUtils.getPatrolInstanceForPrincipal(Principal(preferences))
        } else {
            DbUtils.getPatrolInstanceForPrincipal(Principal(preferences))
        }
        val patrolTag = if (deviceTypeId != null) DbUtils.getPatrolTagByServerId(deviceTypeId) else null
        // wait until the enqueued form job completes
        val joinJob = enqueuer.form(
            formInstanceToSend,
            null,
            patrolInstance,
            patrolTag,
            uniqueFormInstanceWorkName,
            uniqueStandaloneTaskWorkName
        )
        // Waits for the enqueued form job to finish before the device report and the task
        // attachment below run.
        joinJob.join()
        // report the patrol tag of the device instance found for deviceCode
        deviceCode?.let { dc ->
            deviceInstanceDao.findByCode(dc).firstOrNull()?.let {
                // Only the first device instance with this code is reported, by its patrol tag
                // server id.
                updateScanedDevices(it.patrolTagServerId)
            }
        }
        if (previousPathItemId != null && previousPathItemId > 0) {
            // only the first standalone task is used
            val standaloneTaskList = standaloneTaskDao.getByServerId(previousPathItemId).blockingGet()
            val attachedStandaloneTask = standaloneTaskDao
                .attachFormInstance(context, standaloneTaskList.first(), formInstanceToSend, System.currentTimeMillis())
                .blockingGet()
            // The updated task is queued under the same standaloneTaskReferenceId_ name that was
            // given to the form job.
            enqueuer.putStandaloneTask(attachedStandaloneTask, uniqueStandaloneTaskWorkName)
        }
    }

    /**
     * The bundle carries the field definition server id and the source field instance id, each
     * defaulting to 0 when absent; the result is handled in onAttachmentLoaded.
     */
    override fun updateAttachment(fieldInstanceId: Long, data: Bundle) {
        attachmentDisposable?.dispose()
        attachmentDisposable = FormDetailViewModel.replaceAttachment(
            attachmentDao,
            formFieldInstanceDao,
            data.getLong("fieldDefinitionServerId", 0L),
            data.getLong("fieldInstanceId", 0L),
            fieldInstanceId
        ).subscribe(
            { onAttachmentLoaded(it) },
            { error -> error.printStackTrace() }
        )
    }

    private fun onAttachmentLoaded(fieldInstance: FormFieldInstance) {
        errorStates[fieldInstance.id.toString()]?.let {
            it.value = invalidAttachment(fieldInstance)
        }
        attachmentStates[fieldInstance.id]?.let {
            // When the passed instance has no attachment loaded, it is read again from the DAO so
            // the state gets the stored attachment id, or null when there is none.
            it.value = (fieldInstance.attachment ?: formFieldInstanceDao.getById(fieldInstance.id).attachment)?.id
        }
    }

    /**
     * Refreshes the error flag, the signature id and the preview bitmap, each only when that state
     * was registered; the preview is left unchanged when the signature has no file path.
     */
    private fun onSignatureLoaded(fieldInstance: FormFieldInstance) {
        errorStates[fieldInstance.id.toString()]?.let {
            it.value = invalidSignature(fieldInstance)
        }
        signatureStates[fieldInstance.id]?.let {
            it.value = fieldInstance.signature.id
        }
        attachmentBitmapStates[fieldInstance.id]?.let {
            val path = fieldInstance.signature.filePath
            if (path != null) {
                it.value = createPreview(path, false)
            }
        }
    }

    /**
     * fieldInstance is the group that owns the ticked child; the child's empty and error flags are
     * refreshed first, because invalidGroup reads the empty states when the group is checked next.
     */
    override suspend fun updateCheckbox(fieldInstance: FormFieldInstance, selectedFieldInstance: FormFieldInstance, newState: Boolean) {
        selectedFieldInstance.checked = newState
        selectedFieldInstance.save()
        emptyStates[selectedFieldInstance.id.toString()]?.value = emptyCheckbox(selectedFieldInstance)
        errorStates[selectedFieldInstance.id.toString()]?.value = invalidCheckbox(selectedFieldInstance)
        updateGroup(fieldInstance)
    }

    override suspend fun updateDate(fieldInstance: FormFieldInstance, date: String) {
        fieldInstance.dateValue = date
        fieldInstance.save()
        // The date part has its own error entry with the "_date" suffix, separate from the time
        // part.
        errorStates[fieldInstance.id.toString() + "_date"]?.value = invalidDate(fieldInstance)
    }

    /**
     * A null group is accepted and does nothing.
     */
    override fun updateGroup(fieldInstance: FormFieldInstance?) {
        fieldInstance?.let {
            errorStates[it.id.toString()]?.value = invalidGroup(it)
        }
    }

    override fun updateIdcCard(fieldInstance: FormFieldInstance, read: Boolean, idcProperties: String) {
        fieldInstance.idcRead = read
        fieldInstance.idcProperties = idcProperties
        fieldInstance.save()
        // The card state reflects only the read flag; the properties string is stored but not
        // published.
        idcCardStates[fieldInstance.id]?.value = read
    }

    override suspend fun updatePerson(fieldInstance: FormFieldInstance, personServerIds: String?) {
        fieldInstance.personServerIds = personServerIds
        fieldInstance.save()
        errorStates[fieldInstance.id.toString()]?.value = invalidPerson(fieldInstance)
    }

    override suspend fun updateSelect(fieldInstance: FormFieldInstance, formEnumValue: FormEnumValue?, isEmptyLoaded: Boolean) {
        fieldInstance.formEnumValue = formEnumValue
        fieldInstance.save()
        errorStates[fieldInstance.id.toString()]?.value = invalidSelect(fieldInstance, isEmptyLoaded)
    }

    /**
     * The signature bytes come from the bundle under "data"; the result is handled in
     * onSignatureLoaded.
     */
    override suspend fun updateSignature(data: Bundle, tempFile: File, savingFieldIds: SnapshotStateList<Long>) {
        FormDetailViewModel.saveSignature(
            formFieldInstanceDao,
            data.getLong("fieldInstanceId", 0L),
            data.getByteArray("data"),
            tempFile,
            savingFieldIds
        ).subscribe(
            { onSignatureLoaded(it) },
            { error -> error.printStackTrace() }
        )
    }

    /**
     * Renders the signature view to a bitmap, saves it as the field's signature and refreshes the
     * error and signature states. A disabled signature view is skipped.
     */
    override suspend fun updateSignatureData(data: SignatureData, tempFile: File, savingFieldIds: SnapshotStateList<Long>) {
        if (!data.enabled.value) {
            return
        }
        try {
            // The id is marked as saving before rendering, and removed in the catch blocks when
            // rendering fails.
            savingFieldIds.add(data.formFieldInstanceId)
            val bitmap = data.composeView.drawToBitmap()
            val outputStream = ByteArrayOutputStream()
            // PNG is lossless, so the quality value 85 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 85, outputStream)
            val fieldInstance = FormDetailViewModel.saveSignature(
                formFieldInstanceDao,
                data.formFieldInstanceId,
                outputStream.toByteArray(),
                tempFile,
                savingFieldIds
            ).blockingGet()
            errorStates[fieldInstance.id.toString()]?.value = invalidSignature(fieldInstance)
            signatureStates[fieldInstance.id]?.value = fieldInstance.signature.id
        } catch (e: IllegalStateException) {
            savingFieldIds.remove(data.formFieldInstanceId)
            Log.e(TAG, "can't draw from compose view to bitmap")
            e.printStackTrace()
        } catch (e: ConcurrentModificationException) {
            savingFieldIds.remove(data.formFieldInstanceId)
            Log.e(TAG, "can't draw from compose view to bitmap")
            e.printStackTrace()
        }
    }

    override suspend fun updateText(fieldInstance: FormFieldInstance, text: String) {
        fieldInstance.textValue = text
        fieldInstance.save()
        errorStates[fieldInstance.id.toString()]?.value = invalidText(fieldInstance)
    }

    override suspend fun updateTextRecognized(formFieldInstanceId: Long, text: String) {
        val instance = formFieldInstanceDao.getById(formFieldInstanceId)
        // Recognized text is applied only to fields of type "text"; other fields keep their value.
        if (instance.formFieldDefinition.type != "text") {
            return
        }
        // The text state is set before the save, so the shown value and the stored value end up
        // the same.
        textStates[instance.id]?.value = text
        updateText(instance, text)
    }

    override suspend fun updateTime(fieldInstance: FormFieldInstance, time: String) {
        fieldInstance.timeValue = time
        fieldInstance.save()
        // The time part has its own error entry with the "_time" suffix.
        errorStates[fieldInstance.id.toString() + "_time"]?.value = invalidTime(fieldInstance)
    }

    override suspend fun updateVehicle(fieldInstance: FormFieldInstance, vehicle: Vehicle?) {
        // Only the vehicle's server id is stored; a null vehicle clears the field.
        fieldInstance.vehicle = vehicle?.serverId
        fieldInstance.save()
        errorStates[fieldInstance.id.toString()]?.value = invalidVehicle(fieldInstance)
    }

    /**
     * Makes sure a field definition's static image is on disk and matches the server checksum,
     * downloading it when needed. The file is taken out of obsoleteImages, so the caller does not
     * delete it. A missing directory or missing image data leaves the definition unchanged.
     */
    internal suspend fun assignStaticImage(
        imagesDirectory: File?,
        fieldDefinition: FormFieldDefinition,
        fieldDefinitionDto: FormFieldDefinitionDto,
        obsoleteImages: MutableList<File>
    ) {
        val staticImagesDirectory = File(imagesDirectory, "static-images")
        if (!staticImagesDirectory.exists() || fieldDefinitionDto.imageServerId == null || fieldDefinitionDto.image?.name == null) {
            return
        }
        val imageId = fieldDefinitionDto.imageServerId.toLong()
        val name = fieldDefinitionDto.image.name
        // Files are named by image id and name, e.g. id 9 and name "map.png" give "9_map.png".
        val imageFile = File(staticImagesDirectory, imageId.toString() + "_" + name)
        obsoleteImages.remove(imageFile)
        var counter = 0
        // retry download until the file matches the expected checksum
        while (true) {
            // The stored checksum is compared with the Base64 of the file's SHA-256; a failure
            // while hashing counts as a mismatch and leads to another download.
            if (imageFile.exists() && runCatching { imageFile.getFileSha256().encodeBase64() }.getOrNull() == fieldDefinitionDto.sha256sum) {
                fieldDefinition.staticImageServerId = fieldDefinitionDto.imageServerId
                fieldDefinition.staticImagePath = imageFile.absolutePath
                break
            }
            // Allows at most five downloads: the check runs once more after the fifth, and on a
            // sixth miss the loop stops and the definition keeps what handleResult last set.
            if (++counter > 5) {
                Log.e(TAG, "can't download image '$imageFile'")
                break
            }
            // Each download passes through handleResult, which already sets the path from the
            // result before the next loop pass checks the file.
            downloadStaticImage(imageFile, fieldDefinitionDto.imageServerId.toLong()).collect {
                handleResult(it, fieldDefinition, fieldDefinitionDto)
            }
        }
    }

    /**
     * Builds a new form instance with one field instance per field definition, nesting the child
     * fields of top-level groups under their group field. Returns null when no definition was
     * found.
     */
    private fun createFormInstance(dao: FormFieldDefinitionDao, formDefinition: FormDefinition?): FormInstance? {
        formDefinition ?: run {
            return null
        }
        val formInstance = FormInstance()
        formInstance.formDefinition = formDefinition
        // The instance is saved first so field instances created below can refer to it.
        formInstance.save()
        // Caches field definitions by server id so each is read from the DAO once; a null lookup
        // is not cached and is queried again.
        val fieldDefinitions = mutableMapOf<Long, FormFieldDefinition?>()
        /**
         * Setup basic field instance info: definitions and parent-child relation.
         */
        fun prepareFormFieldInstances(definitions: Iterable<FormFieldDefinition>, parentFieldInstance: FormFieldInstance? = null) {
            definitions.forEach { fieldDefinition ->
                if (fieldDefinitions[fieldDefinition.serverId] == null) {
                    fieldDefinitions[fieldDefinition.serverId] = dao.getByServerId(fieldDefinition.serverId)
                }
                val formFieldInstance = FormFieldInstance()
                if (parentFieldInstance == null) {
                    // Top-level fields point to the form instance and child fields to their parent
                    // field only, never to both.
                    formFieldInstance.formInstance = formInstance // top-level field
                } else {
                    formFieldInstance.parentFieldInstance = parentFieldInstance // child field
                }
                formFieldInstance.formFieldDefinition = fieldDefinitions[fieldDefinition.serverId]
                formFieldInstance.create()
                // only top-level groups get child field instances
                if (parentFieldInstance == null && fieldDefinition.type == FormFieldDefinitionType.GROUP.id) {
                    // with variation set, only that many randomly chosen child fields are used
                    val childDefinitions = fieldDefinition.variation?.let {
                        // A variation picks that many child definitions at random, e.g. 10
                        // children with variation 3 give 3 random children; without a variation
                        // all children are used.
                        fieldDefinition.fieldDefinitions.shuffled().take(it)
                    } ?: fieldDefinition.fieldDefinitions
                    prepareFormFieldInstances(childDefinitions, formFieldInstance)
                }
            }
        }

        prepareFormFieldInstances(formDefinition.fieldDefinitions)
        return formInstance
    }

    /**
     * Wraps staticImageDownload for the retry loop in assignStaticImage.
     */
    private fun downloadStaticImage(file: File, id: Long): Flow<Result2<String?>> = staticImageDownload(
        file, id
    )

    /**
     * Returns the live enum with this server id, or null when none exists.
     */
    internal fun loadFormEnumById(id: Long): FormEnum? {
        return Select()
            .from(FormEnum::class.java)
            .where("DeletedAt is null AND ServerId = ?", id)
            .executeSingle()
    }

    internal fun loadFormEnumFromString(serverId: String): FormEnum? {
        return try {
            // A non-numeric id prints a stack trace and yields null instead of throwing.
            loadFormEnumById(serverId.toLong())
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            null
        }
    }

    private fun toEnumOptions(enumValues: List<FormEnumValue>): List<FormSelectOption<FormEnumValue>> {
        // Enum options use the local row id, while person and vehicle options use the server id.
        return enumValues.map { FormSelectOption(it, it.id, it.name) }
    }

    private fun toPersonOptions(persons: List<Person>): List<FormSelectOption<Person>> {
        return persons.map { FormSelectOption(it, it.serverId, it.fullName) }
    }

    /**
     * Each emission replaces the whole list with success; there is no loading or error step after
     * the first value.
     */
    private fun publishOptions(vehicles: List<Vehicle>) {
        vehiclesState.value =
            Result.success(vehicles.map { FormSelectOption(it, it.serverId, it.name) })
    }

    private fun handleResult(result: Result2<String?>?, fieldDefinition: FormFieldDefinition, fieldDefinitionDto: FormFieldDefinitionDto
    ) {
        // The server id is set even when the download failed, and the path then becomes the
        // result's data, which may be null.
        fieldDefinition.staticImageServerId = fieldDefinitionDto.imageServerId
        fieldDefinition.staticImagePath = result?.data
    }
}
