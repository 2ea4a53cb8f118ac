/*
 * Builds the Android views for each field of a dynamic form and binds each view to its
 * FormFieldInstance, so that user edits are written back to the database. It also validates the
 * whole form and queues a valid form for sending. Each view factory returns its views together
 * with a Disposable, or a Flow for the vehicle picker, and the caller must dispose or collect it;
 * most of these subscriptions save the field off the main thread after a 250 ms debounce.
 * trySendFormInstance reloads the instance and computes field states with getFieldStates. Only
 * when every state is valid does it enqueue the form, optionally enqueue a web report, mark the
 * form queued and attach it to a standalone task. The companion object holds static helpers for
 * validation, signature saving and attachment replacement that work without a view model, plus the
 * openers that launch the signature and attachment screens with MainActivity's request codes.
 */
package cz.velverio.tg.app.main.forms

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.core.widget.CompoundButtonCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson

import cz.velverio.multiselect.MultiSelectView
import cz.velverio.sign.SignatureActivity
import cz.velverio.tg.app.R
import cz.velverio.tg.app.dao.AttachmentDao
import cz.velverio.tg.app.dao.FormDefinitionDao
import cz.velverio.tg.app.dao.FormEnumValueDao
import cz.velverio.tg.app.dao.FormFieldDefinitionDao
import cz.velverio.tg.app.dao.FormFieldInstanceDao
import cz.velverio.tg.app.dao.FormInstanceDao
import cz.velverio.tg.app.dao.PersonDao
import cz.velverio.tg.app.dao.StandaloneTaskDao
import cz.velverio.tg.app.main.MainActivity
import cz.velverio.tg.app.main.attachments.AttachmentsFragment
import cz.velverio.tg.app.main.textrecognizer.TextRecognizerFragment
import cz.velverio.tg.app.main.webforms.UtilsWebForm
import cz.velverio.tg.app.model.FormEnumValue
import cz.velverio.tg.app.model.FormFieldDefinition
import cz.velverio.tg.app.model.FormFieldInstance
import cz.velverio.tg.app.model.FormInstance
import cz.velverio.tg.app.model.IconType
import cz.velverio.tg.app.model.MyModel
import cz.velverio.tg.app.model.Person
import cz.velverio.tg.app.model.Signature
import cz.velverio.tg.app.model.idc.SmiData
import cz.velverio.tg.app.repo.form.FormFieldDefinitionType
import cz.velverio.tg.app.repo.queue.Enqueuer
import cz.velverio.tg.app.repo.vehicle.dao.VehicleDao
import cz.velverio.tg.app.repo.vehicle.entity.Vehicle
import cz.velverio.tg.app.utils.DbUtils
import cz.velverio.tg.app.utils.ui.FormUtils
import cz.velverio.tg.app.utils.ui.createTextWatcher
import cz.velverio.tg.app.widget.IconChar
import cz.velverio.tg.app.widget.SpannableIconBuilder
import cz.velverio.tg.common.prefs.Preferences

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.rxCompletable

/**
 * Keeps no per-form state of its own: every method receives the form or field instance it works
 * on, and all methods share the DAOs, enqueuer, Gson and preferences. applicationScope, enqueuer
 * and preferences are internal, so other code in the module can reach them through the view model.
 */
class FormDetailViewModel(internal val applicationScope: CoroutineScope,
                          private val attachmentDao: AttachmentDao,
                          internal val enqueuer: Enqueuer,
                          private val formDefinitionDao: FormDefinitionDao,
                          private val formEnumValueDao: FormEnumValueDao,
                          private val formFieldDefinitionDao: FormFieldDefinitionDao,
                          private val formFieldInstanceDao: FormFieldInstanceDao,
                          private val formInstanceDao: FormInstanceDao,
                          private val gson: Gson,
                          private val personDao: PersonDao,
                          internal val preferences: Preferences,
                          private val standaloneTaskDao: StandaloneTaskDao,
                          private val vehicleDao: VehicleDao) : ViewModel() {

    /**
     * Delegates to the companion helper. It loads the field instance by id and swaps its
     * attachment for the one with attachmentServerId, deleting the previous attachment.
     */
    fun updateAttachment(fieldDefinitionServerId: Long, fieldInstanceId: Long, attachmentServerId: Long): Single<FormFieldInstance> {
        return replaceAttachment(attachmentDao, formFieldInstanceDao, fieldDefinitionServerId, fieldInstanceId, attachmentServerId)
    }

    /**
     * Only supplies this view model's DAOs; FormUtils decides from the stored form data whether a
     * task for these definitions was already sent.
     */
    fun taskAlreadySent(formDefinitionServerIds: List<Long>): Single<Boolean> {
        return FormUtils().checkTaskSent(formDefinitionDao, formInstanceDao, formFieldDefinitionDao, formDefinitionServerIds)
    }

    /** Loads one form instance per form definition: a pending one, or a newly created one. */
    fun formDefinitionsFor(formDefinitionServerIds: List<Long>): Single<List<FormInstance>> {
        // A new FormUtils is created on each call; the view model only contributes its DAOs.
        return FormUtils().loadFormInstances(formDefinitionDao, formInstanceDao, formFieldDefinitionDao, formDefinitionServerIds)
    }

    /** Returns the states of all fields; the form instance is sent only when all of them are valid. */
    fun trySendFormInstance(context: Context, fi: FormInstance, do5eSmsContent: String?,
                            referenceServerId: Long?, assignedTaskServerId: Long?): Single<Map<Long?, FieldState>> {
        // The instance is reloaded by id, so validation and sending work on the stored field
        // values rather than on the object the caller passed in.
        return getAssignedFormInstance(fi)
            .flatMap { formInstance ->

                val fieldStates: Map<Long?, FieldState> = getFieldStates(formInstance.getFields())

                // One invalid field stops the whole send. The states go back unchanged so the
                // screen can mark the faulty fields, and nothing is enqueued, reported or marked
                // queued.
                if (fieldStates.any { (_, state) -> !state.isValid }) {
                    return@flatMap Single.just(fieldStates)
                }

                // during form instance export later, relate it to the task which was successfully validated
                val uuid = if (assignedTaskServerId != null && assignedTaskServerId > 0) {
                    "standaloneTaskReferenceId_$assignedTaskServerId"
                } else {
                    // Only a positive task id builds a tracking id. Example: assignedTaskServerId
                    // 42 gives "standaloneTaskReferenceId_42", while 0, a negative id or null
                    // gives null, so the enqueued form carries no task reference.
                    null
                }

                // The steps run strictly in order: enqueue, optional report, mark queued, attach
                // to task. rxCompletable turns the suspending join into a Completable, so the
                // chain waits until the enqueue job has finished. A failure in any step skips the
                // later ones and errors the returned Single.
                rxCompletable {
                    // The patrol tag is looked up only when referenceServerId is given. The form
                    // reference id is built from the instance's local id, for example
                    // "formReferenceId_7" for id 7.
                    enqueuer.form(formInstance, null, null, referenceServerId?.let { DbUtils.getPatrolTagByServerId(it) }, "formReferenceId_${formInstance.id}", uuid).join()
                }
                    .andThen(
                        Completable.defer {
                            // defer builds the report Completable only when this step is reached,
                            // that is, after the enqueue has completed, rather than while the
                            // chain is being assembled.
                            if (do5eSmsContent != null)
                                trySendOverSms(context, formInstance, do5eSmsContent)
                            else
                                Completable.complete()
                        }
                    )
                    .andThen(
                        formInstanceDao
                            .markQueuedAsync(formInstance)
                            .ignoreElement()
                    )
                    .andThen(
                        Completable.defer {
                            // This check uses >= 1 and the uuid check uses > 0. For whole numbers
                            // both accept the same ids, so uuid is never null when this branch
                            // runs.
                            if (assignedTaskServerId != null && assignedTaskServerId >= 1) useAssignedTask(context, formInstance, assignedTaskServerId, uuid)
                            else Completable.complete()
                        }
                    )
                    .toSingle { fieldStates }
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Attaches the form instance to the first task stored with this server id, stamped with the
     * current time, then enqueues the updated task with the tracking id. An empty task list makes
     * first() throw, and that error reaches the caller's Single after the form has already been
     * marked queued.
     */
    private fun useAssignedTask(context: Context, formInstance: FormInstance, taskId: Long, taskTrackingId: String?): Completable =
        standaloneTaskDao
            .getByServerId(taskId)
            .flatMap { standaloneTasks ->
                standaloneTaskDao.attachFormInstance(context, standaloneTasks.first(), formInstance, System.currentTimeMillis())
            }
            .doOnSuccess { standaloneTask ->
                enqueuer.putStandaloneTask(standaloneTask, taskTrackingId)
            }
            .ignoreElement()

    /**
     * Each public entry point goes through this lookup, so the work is done on the stored copy of
     * the instance.
     */
    private fun getAssignedFormInstance(formInstance: FormInstance): Single<FormInstance> {
        return formInstanceDao.findByIdAsync(formInstance.getId().toLong())
    }

    /**
     * The deletion runs on whatever schedulers the DAO and fromCallable use; only the completion
     * signal is moved to the main thread for the caller.
     */
    fun deleteFormInstance(fi: FormInstance): Completable {
        return getAssignedFormInstance(fi)
            .flatMapCompletable { formInstance -> deleteWithFiles(formInstance) }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /** Deletes signature and attachment files of all fields, then the form instance and the related models. */
    private fun deleteWithFiles(formInstance: FormInstance): Completable {
        return Single
            .fromCallable {
                // Collects the signature and attachment models of every field. They are deleted
                // only after the form instance row itself has been deleted.
                val modelsToBeDeleted = ArrayList<MyModel<*>>()
                formInstance.getFields().forEach { fieldInstance ->
                    val signature = fieldInstance.signature
                    if (signature != null) {
                        // File.delete returns false instead of throwing when the file is already
                        // gone, so a missing file does not stop the deletion.
                        File(signature.filePath).delete()
                        fieldInstance.signature = null
                        modelsToBeDeleted.add(signature)
                    }
                    val attachment = fieldInstance.attachment
                    if (attachment != null) {
                        File(attachment.filePath).delete()
                        fieldInstance.attachment = null
                        modelsToBeDeleted.add(attachment)
                    }
                    if (modelsToBeDeleted.isNotEmpty()) {
                        fieldInstance.save()
                    }
                }
                modelsToBeDeleted
            }
            .flatMap { modelsToBeDeleted ->
                formInstanceDao
                    .deleteCompletable(formInstance)
                    .toSingle { modelsToBeDeleted }
            }
            .flatMapObservable { modelsToBeDeleted ->
                Observable
                    .fromIterable(modelsToBeDeleted)
                    .doOnNext { model -> model.delete() }
            }
            .ignoreElements()
    }

    /**
     * Returns the checkbox together with the Disposable of its save subscription; the caller must
     * dispose it when the view goes away, or the checkbox keeps saving into fieldInstance.
     */
    fun createCheckbox(context: Context, fieldInstance: FormFieldInstance, tintColor: Int): Pair<AppCompatCheckBox, Disposable> {
        val checkBox = AppCompatCheckBox(context)
        // Each field view gets its definition's server id as tag, so it can be found again with
        // findViewWithTag, as markButtonDone does.
        checkBox.tag = fieldInstance.formFieldDefinition.serverId
        checkBox.hint = fieldInstance.formFieldDefinition.name
        // A null stored value is shown as unchecked.
        checkBox.isChecked = fieldInstance.checked ?: false
        CompoundButtonCompat.setButtonTintList(checkBox, ColorStateList.valueOf(tintColor))
        configParams(checkBox)

        // The listener is installed when this Observable is subscribed, which happens right here,
        // and setCancellable removes it again when the returned Disposable is disposed. Toggles
        // within 250 ms of each other save only the last state.
        val disposable = Observable.create<Boolean> { emitter ->
            checkBox.setOnCheckedChangeListener { _, checked -> emitter.onNext(checked) }
            emitter.setCancellable {
                checkBox.setOnCheckedChangeListener(null)
            }
        }
            .observeOn(Schedulers.io())
            .debounce(250L, TimeUnit.MILLISECONDS)
            .subscribe { checked ->
                fieldInstance.checked = checked
                // debounce without an explicit scheduler emits on RxJava's computation scheduler,
                // so this save runs off the main thread, on that scheduler rather than the IO one
                // chosen above.
                fieldInstance.save()
            }

        return Pair(checkBox, disposable)
    }

    /**
     * Returns the label and the spinner plus one Disposable that keeps both the enum-list
     * subscription and the selection listener alive.
     */
    fun createSelect(context: Context, fieldInstance: FormFieldInstance, backgroundColor: Int): Pair<Pair<TextView, Spinner>, Disposable> {
        val textView = TextView(context)
        textView.tag = fieldInstance.formFieldDefinition.serverId
        // The label shows the enum's name, whereas the person and vehicle pickers label themselves
        // with the field definition's name.
        textView.text = fieldInstance.formFieldDefinition.formEnum.name
        textView.setBackgroundColor(backgroundColor)
        configParamsWithMargins(textView, true, false)

        val spinner = Spinner(context)
        configParams(spinner)

        val views = Pair(textView, spinner)

        // Each time the stored enum values change, the adapter is rebuilt and the stored choice is
        // looked up again by serverId, because list positions can shift between emissions.
        val disposable = formEnumValueDao
            .observeByFormEnumId(fieldInstance.formFieldDefinition.formEnum.id)
            .subscribeOn(Schedulers.io())
            .distinctUntilChanged()
            .map { list ->
                val formEnumValue = fieldInstance.formEnumValue
                val index = if (formEnumValue != null) {
                    // indexOfFirst gives -1 both when nothing is stored and when the stored value
                    // is no longer in the list; in both cases the +1 below selects the prompt at
                    // position 0.
                    list.indexOfFirst { value -> formEnumValue.serverId == value.serverId }
                } else {
                    -1
                }
                // Pairs the lookup result with its list so both reach the main thread together.
                // Example: a stored value matching the third list entry gives index 2, and the
                // spinner then selects position 3.
                Pair(index, list)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .switchMap { (index, list) ->
                spinner.adapter = FormDetailFragment.FormFieldSpinnerAdapter(context, list.toMutableList())
                // position 0 of the adapter means "nothing selected"
                spinner.setSelection(index + 1)
                // switchMap cancels the previous list's listener when a new list arrives, so a
                // selected position is always read against the list it was made in. LATEST keeps
                // only the newest selection if the IO thread falls behind.
                Flowable.create<Pair<List<FormEnumValue>, Int>>({ emitter ->
                    spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                            // The position travels with its own list, so the subscriber can
                            // resolve it without touching the spinner off the main thread.
                            emitter.onNext(Pair(list, position))
                        }

                        override fun onNothingSelected(parent: AdapterView<*>?) {
                        }
                    }
                    emitter.setCancellable {
                        spinner.onItemSelectedListener = null
                    }
                }, BackpressureStrategy.LATEST)
            }
            .observeOn(Schedulers.io())
            .subscribe { (list, position) ->
                fieldInstance.formEnumValue = if (position > 0) list[position - 1] else null
                // The line above maps position p to list[p - 1]. Example: position 3 stores the
                // third enum value, and position 0 stores null. There is no debounce here, so
                // every selection is saved at once on the IO thread.
                fieldInstance.save()
            }

        return Pair(views, disposable)
    }

    /**
     * Returns the label, the picker and the Disposable of the person subscription; the Disposable
     * has to be disposed together with the views.
     */
    fun createSelectPerson(context: Context, fieldInstance: FormFieldInstance, backgroundColor: Int, textColor: Int): Triple<TextView, MultiSelectView<Person>, Disposable> {
        val textView = TextView(context)
        textView.tag = fieldInstance.formFieldDefinition.serverId
        textView.text = fieldInstance.formFieldDefinition.name
        textView.setBackgroundColor(backgroundColor)
        textView.setTextColor(textColor)
        configParamsWithMargins(textView, true, false)

        val multiSelectView = MultiSelectView<Person>(context)
        configParams(multiSelectView)

        // Every emission of active persons replaces the picker's items. The selection is saved
        // only when the picker closes, not on each tap, as server ids joined by ";". Example:
        // persons 5 and 9 are stored as "5;9", and an empty selection stores an empty string.
        val disposable = personDao
            .selectAllActive()
            .observeOn(AndroidSchedulers.mainThread())
            .map { persons ->
                multiSelectView.setItems(
                    ArrayList(persons),
                    context.getString(R.string.A2),
                    context.getString(R.string.A2),
                    multiSelect = fieldInstance.formFieldDefinition.multiSelect,
                    itemToString = { person -> person.getFullName() },
                    closed = { selected ->
                        fieldInstance.personServerIds = selected.map { person -> person.serverId }.joinToString(";")
                        fieldInstance.save()
                    }
                )
                // map ends in Unit only to finish the chain; calling setItems is the actual work,
                // done on the main thread.
                Unit
            }
            .subscribe()

        return Triple(textView, multiSelectView, disposable)
    }

    fun createSelectVehicle(context: Context, fieldInstance: FormFieldInstance, backgroundColor: Int, textColor: Int): Triple<TextView, Spinner, Flow<Unit>> {
        val textView = TextView(context).apply {
            tag = fieldInstance.formFieldDefinition.serverId
            text = fieldInstance.formFieldDefinition.name
            setBackgroundColor(backgroundColor)
            setTextColor(textColor)
        }
        configParamsWithMargins(textView, true, false)

        val spinner = Spinner(context)
        configParams(spinner)

        // Nothing runs until the Flow is collected. The collector changes the spinner and runs in
        // the collector's context, so it has to be collected on the main thread. Every emission
        // rebuilds the adapter. A stored vehicle missing from the list leaves the prompt selected.
        val observableVehicle = VehicleSpinnerFlow(vehicleDao.observeAll(), context, spinner, fieldInstance)

        // A Flow is returned instead of a Disposable, so the vehicle binding lives exactly as long
        // as the scope that collects it.
        return Triple(textView, spinner, observableVehicle)
    }

    /** Create textView name, and text view for date and time. */
    fun createDateTime(context: FormDetailFragment, fieldInstance: FormFieldInstance): Triple<ViewGroup, Disposable, Disposable> {
        // The calendar is read only once, so both dialogs open at the moment the view was built,
        // not at the stored value.
        val calendar = Calendar.getInstance()

        val dateEditText = TextInputEditText(context.requireContext())
        dateEditText.hint = context.getString(R.string.H2)
        dateEditText.inputType = InputType.TYPE_CLASS_DATETIME or InputType.TYPE_DATETIME_VARIATION_DATE
        dateEditText.setSingleLine()
        dateEditText.setOnClickListener {
            // The dialog's month is zero-based, hence the +1. Example: day 5 and month index 2
            // give "05.03." followed by the year, which is the two-digit, two-digit, four-digit
            // shape that dateTimeValid checks.
            DatePickerDialog(
                context.requireContext(), { _, year, month, day ->
                    dateEditText.setText("${day.toString().padStart(2, '0')}.${(month + 1).toString().padStart(2, '0')}.$year")
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)
            ).show()
        }

        val timeEditText = TextInputEditText(context.requireContext())
        timeEditText.hint = context.getString(R.string.I2)
        timeEditText.inputType = InputType.TYPE_CLASS_DATETIME or InputType.TYPE_DATETIME_VARIATION_TIME
        timeEditText.setSingleLine()
        timeEditText.setOnClickListener {
            // Uses a 24-hour clock, and the seconds are always ":00". Example: hour 9 and minute 7
            // give "09:07:00", which matches the pattern dateTimeValid expects.
            TimePickerDialog(
                context.requireContext(), { _, h, m ->
                    timeEditText.setText("${h.toString().padStart(2, '0')}:${m.toString().padStart(2, '0')}:00")
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true
            ).show()
        }

        val dateTil = TextInputLayout(context.requireContext())
        // Width 0 with weight 0.5 lets the date and time inputs share the row when both are shown.
        dateTil.layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.5f)
        dateTil.addView(dateEditText)

        val timeTil = TextInputLayout(context.requireContext())
        timeTil.layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.5f)
        timeTil.addView(timeEditText)

        val linearLayout = LinearLayout(context.requireContext())
        linearLayout.orientation = LinearLayout.HORIZONTAL
        // DATE_TIME shows both inputs, DATE_ONLY only the date and TIME_ONLY only the time. The
        // hidden input is still created and bound below, but the user cannot edit it.
        if (fieldInstance.formFieldDefinition.dateTimeType == FormFieldDefinition.DateTimeType.DATE_TIME
            || fieldInstance.formFieldDefinition.dateTimeType == FormFieldDefinition.DateTimeType.DATE_ONLY
        ) {
            linearLayout.addView(dateTil)
        }
        if (fieldInstance.formFieldDefinition.dateTimeType == FormFieldDefinition.DateTimeType.DATE_TIME
            || fieldInstance.formFieldDefinition.dateTimeType == FormFieldDefinition.DateTimeType.TIME_ONLY
        ) {
            linearLayout.addView(timeTil)
        }
        configParams(linearLayout)

        val textView = TextView(context.requireContext())
        // Only the label carries the server id tag here, not the inputs.
        textView.tag = fieldInstance.formFieldDefinition.serverId
        textView.text = fieldInstance.formFieldDefinition.name

        val linearLayoutHorizontal = LinearLayout(context.requireContext())
        // Despite the variable's name this container is vertical, with the label on top and the
        // row of inputs below.
        linearLayoutHorizontal.orientation = LinearLayout.VERTICAL
        linearLayoutHorizontal.addView(textView)
        linearLayoutHorizontal.addView(linearLayout)
        configParams(linearLayoutHorizontal)

        // The stored value is restored after the watcher is attached. Clearing and then appending
        // leaves the cursor at the end of the text.
        val linearLayoutHorizontalDisposable = Observable.create<String> { emitter ->
            val listener = createTextWatcher { emitter.onNext(it) }
            dateEditText.addTextChangedListener(listener)

            fieldInstance.dateValue?.let {
                dateEditText.setText("")
                dateEditText.append(it)
            }

            emitter.setCancellable {
                dateEditText.removeTextChangedListener(listener)
            }
        }
            .observeOn(Schedulers.io())
            .debounce(250L, TimeUnit.MILLISECONDS)
            .subscribe { value ->
                fieldInstance.dateValue = value
                // Typing saves only after a 250 ms pause, off the main thread on the debounce
                // scheduler.
                fieldInstance.save()
            }

        // Same binding as the date input, for the time input and timeValue.
        val anotherDisposable = Observable.create<String> { emitter ->
            val listener = createTextWatcher { emitter.onNext(it) }
            timeEditText.addTextChangedListener(listener)

            fieldInstance.timeValue?.let {
                timeEditText.setText("")
                timeEditText.append(it)
            }

            emitter.setCancellable {
                timeEditText.removeTextChangedListener(listener)
            }
        }
            .observeOn(Schedulers.io())
            .debounce(250L, TimeUnit.MILLISECONDS)
            .subscribe { value ->
                fieldInstance.timeValue = value
                fieldInstance.save()
            }

        // The caller owns both Disposables; disposing them removes the two text watchers and stops
        // the saving.
        return Triple(linearLayoutHorizontal, linearLayoutHorizontalDisposable, anotherDisposable)
    }

    /**
     * Validation result for one field: isEmpty says nothing was entered, isValid whether the field
     * passes its rules, and isGroup marks entries made for a group. Equality and hashCode cover
     * all three flags, so two states with the same flags are equal.
     */
    class FieldState(val isEmpty: Boolean, val isValid: Boolean, val isGroup: Boolean = false) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FieldState) return false

            if (isEmpty != other.isEmpty) return false
            if (isValid != other.isValid) return false

            return isGroup == other.isGroup
        }

        override fun hashCode(): Int {
            var result = isEmpty.hashCode()
            result = 31 * result + isValid.hashCode()
            result = 31 * result + isGroup.hashCode()
            return result
        }

        override fun toString(): String {
            return "FieldState(isEmpty=$isEmpty, isValid=$isValid, isGroup=$isGroup)"
        }

    }

    /**
     * Marker subclasses that let callers tell field views apart by type; they add no behaviour.
     * Every one except TextRecognitionButton is an inner class, so each instance keeps a reference
     * to this view model.
     */
    inner class StaticText(context: Context) : AppCompatTextView(context)

    inner class SignatureButton(context: Context): AppCompatButton(context)

    inner class IdcReadButton(context: Context): AppCompatButton(context)

    inner class AttachmentButton(context: Context): AppCompatButton(context)

    class TextRecognitionButton(context: Context) : AppCompatButton(context)

    inner class Divider(context: Context) : View(context)

    /**
     * Passes no tracking list, so no saving marker is removed for this call.
     */
    fun updateSignature(formFieldInstanceId: Long, signatureFileBytes: ByteArray?, dir: File?): Single<FormFieldInstance> {
        return saveSignature(formFieldInstanceDao, formFieldInstanceId, signatureFileBytes, dir)
    }

    /**
     * The height is one dp converted to pixels and truncated. Example: density 2.75 gives 2
     * pixels, and any density below 1 gives 0.
     */
    fun createDivider(context: Context): Divider = Divider(context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.resources.displayMetrics.density.toInt())
        setBackgroundColor(context.resources.getColor(android.R.color.darker_gray))
    }

    /** Creates a static text view. */
    fun createStaticText(context: Context, fieldInstance: FormFieldInstance): StaticText = StaticText(context).apply {
        text = fieldInstance.formFieldDefinition.text
        // Title fields are shown in bold, all other static text in the default typeface.
        typeface = if (fieldInstance.formFieldDefinition.title) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        configParams(this)
    }

    /**
     * A click starts the signature activity for a result. The check mark is set here only when a
     * signature is already stored; otherwise it is added later through markButtonDone.
     */
    fun createSignatureButton(fragment: Fragment, fieldInstance: FormFieldInstance): SignatureButton {
        val context = fragment.requireContext()
        val button = SignatureButton(context)
        button.tag = fieldInstance.formFieldDefinition.serverId
        button.text = fieldInstance.formFieldDefinition.name
        button.setOnClickListener {
            signatureOpener(fragment, fieldInstance)
        }
        configParams(button)
        if (fieldInstance.signature != null) {
            markAsDone(button)
        }
        return button
    }

    fun createAttachmentButton(fragment: Fragment, fieldInstance: FormFieldInstance): AttachmentButton {
        val context = fragment.requireContext()
        val button = AttachmentButton(context)
        button.tag = fieldInstance.formFieldDefinition.serverId
        button.setOnClickListener {
            attachmentsOpener(fragment, fieldInstance)
        }

        val builder = SpannableIconBuilder(context)
        builder.appendText(fieldInstance.formFieldDefinition.name)
        // The label is the field's name followed by an icon for the attachment type. Any other
        // type, including null, gets two icons.
        when (fieldInstance.formFieldDefinition.attachmentType) {
            FormFieldDefinition.AttachmentType.IMAGE -> {
                builder.appendText(" ")
                builder.appendIcon(IconChar(IconType.REGULAR, context.getString(cz.velverio.tg.common.R.string.x)))
            }
            FormFieldDefinition.AttachmentType.AUDIO -> {
                builder.appendText(" ")
                builder.appendIcon(IconChar(IconType.REGULAR, context.getString(cz.velverio.tg.common.R.string.e0)))
            }
            FormFieldDefinition.AttachmentType.VIDEO -> {
                builder.appendText(" ")
                builder.appendIcon(IconChar(IconType.REGULAR, context.getString(cz.velverio.tg.common.R.string.J0)))
            }
            FormFieldDefinition.AttachmentType.FILESYSTEM -> {
                builder.appendText(" ")
                builder.appendIcon(IconChar(IconType.REGULAR, context.getString(cz.velverio.tg.common.R.string.L)))
            }
            else -> {
                builder.appendText(" ")
                builder.appendIcon(IconChar(IconType.REGULAR, context.getString(cz.velverio.tg.common.R.string.x)))
                builder.appendText(" ")
                builder.appendIcon(IconChar(IconType.REGULAR, context.getString(cz.velverio.tg.common.R.string.e0)))
            }
        }

        // Caps are turned off so the spannable text with its icon glyphs is shown as it was built.
        button.isAllCaps = false
        button.setText(builder.builder, TextView.BufferType.SPANNABLE)
        configParams(button)
        if (fieldInstance.attachment != null) {
            markAsDone(button)
        }
        return button
    }

    /**
     * A click stores a JSON record of the screen, the field id and the form instance id in
     * preferences, pops this screen and launches an external app by its package name.
     */
    fun createIdcReadButton(fragment: Fragment, fieldInstance: FormFieldInstance, formInstanceId: Long?): IdcReadButton {
        val context = fragment.requireContext()
        val button = IdcReadButton(context)
        button.tag = fieldInstance.formFieldDefinition.serverId
        button.isAllCaps = false

        val builder = SpannableIconBuilder(context)
        builder.appendIcon(IconChar(IconType.REGULAR, context.getString(cz.velverio.tg.common.R.string.W)))
        button.setText(builder.builder, TextView.BufferType.SPANNABLE)

        button.setOnClickListener {
            // The record is written before the screen is left, so it exists even when no app can
            // be launched.
            preferences.encodedValue = (gson.toJson(SmiData(SmiData.Screen.FORM, 0L, fieldInstance.getId(), formInstanceId)))

            fragment.fragmentManager?.popBackStack()

            // getLaunchIntentForPackage returns null when the package is not installed; then
            // nothing starts, but the back stack has already been popped.
            context
                .packageManager
                ?.let { packageManager ->
                    packageManager
                        .getLaunchIntentForPackage("net.smiglobal.smimobile")
                        ?.let { launchIntentForPackage: Intent ->
                            fragment.startActivity(launchIntentForPackage)
                        }
                }
        }
        configParams(button)
        // idcRead is nullable, and only true counts as done.
        if (fieldInstance.idcRead == true) {
            markAsDone(button)
        }
        return button
    }

    /**
     * Looks for the view tagged with the definition's server id inside layout. A null layout and a
     * missing view are only logged, and nothing else happens.
     */
    fun markButtonDone(layout: LinearLayout?, serverId: Long) {
        if (layout == null) {
            Log.e(tag, "view is null")
            return
        }
        val button: Button? = layout.findViewWithTag(serverId)
        if (button != null) {
            markAsDone(button)
            return
        }
        Log.e(tag, "button with $serverId is null")
    }

    /**
     * Returns the input row and the Disposable that saves textValue. optionalInputType, when
     * given, replaces the default input type of the edit text.
     */
    fun createText(context: FormDetailFragment, fieldInstance: FormFieldInstance, optionalInputType: Int? = null): Pair<LinearLayout, Disposable> {

        // This button is built for every text field but added to the row only when the definition
        // enables text recognition.
        val textRecognitionButton = TextRecognitionButton(context.requireContext())
        textRecognitionButton.text = "Abc"
        textRecognitionButton.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.3f)
        textRecognitionButton.isEnabled = fieldInstance.isReadWrite
        textRecognitionButton.setOnClickListener {
            // The recognizer gets this form fragment as its target with
            // REQUEST_CODE_TEXT_RECOGNIZER. It replaces the fragment container and is added to the
            // back stack, so Back returns to the form. A null fragmentManager makes the click do
            // nothing.
            context.fragmentManager?.beginTransaction()?.let { transaction ->
                val textRecognizerFragment = TextRecognizerFragment()
                textRecognizerFragment.setTargetFragment(context, MainActivity.REQUEST_CODE_TEXT_RECOGNIZER)
                textRecognizerFragment.arguments = (Bundle().apply {
                    putLong("fieldDefinitionServerId", fieldInstance.formFieldDefinition.serverId)
                    putLong("fieldInstanceId", fieldInstance.getId().toLong())
                })

                transaction
                    .replace(R.id.fragment_container, textRecognizerFragment, TextRecognizerFragment::class.java.simpleName)
                    ?.addToBackStack(TextRecognizerFragment::class.java.simpleName)
                    ?.commit()
            }
        }

        val textInputExtensionEditText = TextInputEditText(context.requireContext())
        textInputExtensionEditText.tag = fieldInstance.formFieldDefinition.serverId
        textInputExtensionEditText.hint = fieldInstance.formFieldDefinition.name
        textInputExtensionEditText.setSingleLine()
        // Read-only fields disable both the input and the recognition button.
        textInputExtensionEditText.isEnabled = fieldInstance.isReadWrite
        optionalInputType?.let { ist -> textInputExtensionEditText.inputType = ist }

        val til = TextInputLayout(context.requireContext())
        til.layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.7f)
        til.addView(textInputExtensionEditText)

        val ll = LinearLayout(context.requireContext())
        ll.orientation = LinearLayout.HORIZONTAL
        ll.addView(til)
        if (fieldInstance.formFieldDefinition.textRecognition) {
            ll.addView(textRecognitionButton)
        }
        configParams(ll)

        // Same restore, debounce and save binding as the date and time inputs, here writing
        // textValue.
        return ll to (Observable.create<String> { emitter ->
            val listener = createTextWatcher { emitter.onNext(it) }
            textInputExtensionEditText.addTextChangedListener(listener)

            fieldInstance.textValue?.let {
                textInputExtensionEditText.setText("")
                textInputExtensionEditText.append(it)
            }

            emitter.setCancellable {
                textInputExtensionEditText.removeTextChangedListener(listener)
            }
        }
                        .observeOn(Schedulers.io())
                        .debounce(250L, TimeUnit.MILLISECONDS)
                        .subscribe { value ->
                            fieldInstance.textValue = value
                            fieldInstance.save()
                        })
    }

    /**
     * Without a stored person id, 0 is looked up. sendWebForm runs only when the lookup yields a
     * person, and do5eSmsContent is passed on as the tracking id.
     */
    private fun trySendOverSms(context: Context, formInstance: FormInstance, do5eSmsContent: String): Completable {
        return personDao
            .findByServerId(preferences.getPersonServerId() ?: 0L)
            .flatMapCompletable { person -> sendWebForm(formInstance, context, do5eSmsContent, person) }
    }

    private fun sendWebForm(formInstance: FormInstance, context: Context, trackingUuid: String, person: Person): Completable {
        val message: StringBuilder = StringBuilder().apply {
            formInstance.getFields().forEach { fi ->
                val formEnumValue = fi.formEnumValue
                // Only select fields whose chosen value is one of two fixed enum-name and
                // value-name pairs are listed; all other fields are left out. Example: two
                // matching fields give "A: x, B: y".
                if (fi.formFieldDefinition.type == FormFieldDefinitionType.SELECT.id
                    && formEnumValue != null
                    && ((formEnumValue.formEnum.name == "Stav technologie" && formEnumValue.name == "2 - Porucha")
                        || (formEnumValue.formEnum.name == "Výsledek kontroly" && formEnumValue.name == "Není OK"))
                ) {
                    if (isNotEmpty()) append(", ")
                    append("${formEnumValue.formEnum.name}: ${formEnumValue.name}")
                }
            }
        }

        // The builder is passed as it is, even when no field matched and it is empty.
        return UtilsWebForm.enqueueErrorReport(context, enqueuer, preferences, person.getFullName(), trackingUuid, message)
    }

    private fun configParams(view: View) {
        // Most views use this: margins above and below.
        configParamsWithMargins(view, true, true)
    }

    /** Full width and height, vertical margins of 10 where requested, horizontal padding of 20. */
    private fun configParamsWithMargins(view: View, marginTop: Boolean, marginBottom: Boolean) {
        // Margins and padding are raw pixels, not dp, so they look smaller on denser screens.
        // Example: marginTop true and marginBottom false give margins 0, 10, 0, 0.
        val params: ViewGroup.MarginLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        params.setMargins(0, if (marginTop) 10 else 0, 0, if (marginBottom) 10 else 0)
        view.layoutParams = params
        // The existing vertical padding is kept; only the left and right padding are overwritten.
        view.setPadding(20, view.paddingTop, 20, view.paddingBottom)
    }

    private fun markAsDone(button: Button) {
        // The stock checked-box drawable on the left marks a completed field. Nothing in this
        // class removes it again.
        button.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.checkbox_on_background, 0, 0, 0)
    }

    companion object {
        /**
         * Used as the log tag by this class and its companion helpers.
         */
        val tag: String = FormDetailViewModel::class.java.simpleName

        /**
         * Opens the attachment picker for one field. All five media flags start as true, then the
         * field's attachment type sets its own flag to false. maxCount 1 and addToQueue false are
         * handed to AttachmentsFragment, which reports back through REQUEST_CODE_ATTACHMENTS.
         */
        private val attachmentsOpener: (fragment: Fragment, fieldInstance: FormFieldInstance) -> Unit =
            { fragment, fieldInstance ->
                val bundle = Bundle()
                bundle.putInt("maxCount", 1)
                bundle.putLong("fieldDefinitionServerId", fieldInstance.formFieldDefinition.serverId)
                bundle.putLong("fieldInstanceId", fieldInstance.getId().toLong())
                bundle.putBoolean("addToQueue", false)
                bundle.putBoolean("AUDIO", true)
                bundle.putBoolean("BINARY", true)
                bundle.putBoolean("PHOTO", true)
                bundle.putBoolean("TEXT", true)
                bundle.putBoolean("VIDEO", true)

                when (fieldInstance.formFieldDefinition.attachmentType) {
                    // Example: an IMAGE field leaves AUDIO, BINARY, TEXT and VIDEO true and sets
                    // only PHOTO to false.
                    FormFieldDefinition.AttachmentType.IMAGE -> bundle.putBoolean("PHOTO", false)
                    FormFieldDefinition.AttachmentType.AUDIO -> bundle.putBoolean("AUDIO", false)
                    FormFieldDefinition.AttachmentType.VIDEO -> bundle.putBoolean("VIDEO", false)
                    FormFieldDefinition.AttachmentType.FILESYSTEM -> bundle.putBoolean("BINARY", false)
                    else -> {
                        // Any other type, including null, sets all five flags to false.
                        bundle.putBoolean("AUDIO", false)
                        bundle.putBoolean("BINARY", false)
                        bundle.putBoolean("PHOTO", false)
                        bundle.putBoolean("TEXT", false)
                        bundle.putBoolean("VIDEO", false)
                    }
                }

                val mainActivity = fragment.activity as MainActivity
                val attachmentFragment = AttachmentsFragment()
                attachmentFragment.arguments = bundle
                attachmentFragment.setTargetFragment(fragment, MainActivity.REQUEST_CODE_ATTACHMENTS)
                mainActivity.showFragment(attachmentFragment, AttachmentsFragment::class.java.simpleName)
            }

        /**
         * Starts the signature activity for a result under REQUEST_CODE_SIGNATURE, with quality 85
         * and the definition and field ids as extras; updateSignature later stores the returned
         * bytes.
         */
        private val signatureOpener: (fragment: Fragment, fieldInstance: FormFieldInstance) -> Unit =
            { fragment, fieldInstance ->
                val signatureActivityIntent = Intent(fragment.context, SignatureActivity::class.java)
                signatureActivityIntent.putExtra("quality", 85)
                signatureActivityIntent.putExtra("fieldDefinitionServerId", fieldInstance.formFieldDefinition.serverId)
                signatureActivityIntent.putExtra("fieldInstanceId", fieldInstance.getId().toLong())
                fragment.startActivityForResult(signatureActivityIntent, MainActivity.REQUEST_CODE_SIGNATURE)
            }

        /**
         * Flatten all input fields and their validity states.
         *
         * Flatten means, child input fields of groups are included, without keys indicating that these fields were grouped.
         */
        fun getFieldStates(fields: List<FormFieldInstance>): MutableMap<Long?, FieldState> {
            // Keys are definition server ids. Two fields sharing an id, for example the same
            // definition inside two groups, overwrite each other, and the later one wins.
            val fieldStates = mutableMapOf<Long?, FieldState>()

            fields.forEach { formFieldInstance ->
                val formFieldDefinition = formFieldInstance.formFieldDefinition

                val id = formFieldDefinition.serverId

                // Type strings are matched literally. Unknown types count as filled and valid, so
                // they never block sending.
                when (formFieldDefinition.type) {
                    "text" -> {
                        val isEmpty = formFieldInstance.textValue.isNullOrEmpty()
                        // Optional fields are always valid, and required ones need non-empty text.
                        // "number" below is checked the same way; its text is not parsed.
                        val isValid = if (formFieldDefinition.required) !formFieldInstance.textValue.isNullOrEmpty() else true
                        fieldStates.put(id, FieldState(isEmpty, isValid))
                    }

                    "number" -> {
                        val isEmpty = formFieldInstance.textValue.isNullOrEmpty()
                        val isValid = if (formFieldDefinition.required) !formFieldInstance.textValue.isNullOrEmpty() else true
                        fieldStates.put(id, FieldState(isEmpty, isValid))
                    }

                    "select" -> {
                        // A select is filled when a value is chosen. A required select with
                        // nothing chosen is invalid.
                        val isEmpty = formFieldInstance.formEnumValue == null
                        val isValid =
                                if (formFieldDefinition.required) formFieldInstance.formEnumValue != null else true
                        fieldStates.put(id, FieldState(isEmpty, isValid))
                    }

                    "date-time" -> {
                        // Throws for an unknown dateTimeType, which fails the whole validation and
                        // so the send.
                        val isEmpty = dateTimeEmpty(formFieldInstance)
                        val isValid = dateTimeValid(formFieldInstance, formFieldDefinition)

                        fieldStates.put(id, FieldState(isEmpty, isValid))
                    }

                    "attachment" -> {
                        // Attachment and signature fields count as filled as soon as a model is
                        // linked; the file itself is not checked.
                        val isEmpty = formFieldInstance.attachment == null
                        val isValid = if (formFieldDefinition.required) formFieldInstance.attachment != null else true
                        fieldStates.put(id, FieldState(isEmpty, isValid))
                    }

                    "signature" -> {
                        val isEmpty = formFieldInstance.signature == null
                        val isValid = if (formFieldDefinition.required) formFieldInstance.signature != null else true
                        fieldStates.put(id, FieldState(isEmpty, isValid))
                    }

                    "group" -> {
                        // Recursion covers nested groups. The children's entries are merged before
                        // the group's own entry is put, so a child with the same id cannot replace
                        // the group's entry.
                        val childStates = getFieldStates(formFieldInstance.getChildren()).apply {
                            fieldStates.putAll(this)
                        }

                        // Only the group's own fields count; a nested group counts when it has a
                        // filled field. Example: minTrue 2 with a filled text and an unchecked
                        // checkbox gives 1, so the group is invalid.
                        val countOfNotEmpty = formFieldInstance.getChildren().count { childStates[it.formFieldDefinition.serverId]?.isEmpty == false }

                        // a group is valid when at least minTrue of its fields are filled in
                        val isValid = countOfNotEmpty >= formFieldDefinition.minTrue

                        // A group is empty when none of its fields is filled, and only minTrue
                        // decides its validity; its required flag is not consulted.
                        fieldStates.put(id, FieldState(countOfNotEmpty == 0, isValid, true))
                    }

                    "checkbox" -> {
                        // A null checked value counts as empty. For a required checkbox only true
                        // is valid.
                        val isEmpty = formFieldInstance.checked != true
                        val isValid = if (formFieldDefinition.required) formFieldInstance.checked == true else true
                        fieldStates.put(id, FieldState(isEmpty, isValid))
                    }

                    "vehicle" -> {
                        val isEmpty = formFieldInstance.vehicle == null
                        val isValid = if (formFieldDefinition.required) formFieldInstance.vehicle != null else true
                        fieldStates.put(id, FieldState(isEmpty, isValid))
                    }

                    "card" -> {
                        // "card" fields use the idcRead flag set after an identity card read; only
                        // true counts as filled.
                        val isEmpty = formFieldInstance.idcRead != true
                        val isValid = if (formFieldDefinition.required) formFieldInstance.idcRead == true else true
                        fieldStates.put(id, FieldState(isEmpty, isValid))
                    }

                    else -> {
                        // Also reached by types without any input, such as static text and
                        // dividers.
                        fieldStates.put(id, FieldState(false, true))
                    }
                }
            }

            // The returned map holds one entry per distinct server id, including every child of
            // every group.
            return fieldStates
        }

        /**
         * For an invalid id or missing bytes it returns Single.never(), which neither emits nor
         * terminates. The id is still removed from signaturesSaving, so the tracking list does not
         * keep it.
         */
        fun saveSignature(formFieldInstanceDao: FormFieldInstanceDao, formFieldInstanceId: Long, signatureFileBytes: ByteArray?, dir: File?, signaturesSaving: SnapshotStateList<Long>? = null): Single<FormFieldInstance> {
            if (formFieldInstanceId <= 0) {
                Log.w(tag, "formFieldInstanceId: $formFieldInstanceId")
                signaturesSaving?.remove(formFieldInstanceId)
                return Single.never()
            }

            if (signatureFileBytes == null || signatureFileBytes.isEmpty()) {
                Log.w(tag, "signature has no bytes")
                signaturesSaving?.remove(formFieldInstanceId)
                return Single.never()
            }

            return formFieldInstanceDao
                .loadByIdAsync(formFieldInstanceId)
                .map { formFieldInstance ->
                    val prevSignature = formFieldInstance.signature

                    // The new file and row are written and saved before the old ones are removed.
                    // If writing the new file throws, the previous signature stays linked and the
                    // Single errors.
                    formFieldInstance.signature = createSignature(dir, signatureFileBytes)
                    formFieldInstance.save()

                    if (prevSignature != null) {
                        File(prevSignature.filePath).delete()
                        prevSignature.delete()
                    }

                    formFieldInstance
                }
                .doAfterTerminate {
                    // doAfterTerminate clears the marker after success or error, but not when the
                    // subscriber disposes before the Single finishes.
                    signaturesSaving?.remove(formFieldInstanceId)
                }
        }

        private fun dateTimeEmpty(formFieldInstance: FormFieldInstance): Boolean = when (formFieldInstance.formFieldDefinition.dateTimeType) {
            // For DATE_TIME the field is empty only when both parts are empty; one filled part
            // makes it non-empty.
            FormFieldDefinition.DateTimeType.TIME_ONLY -> formFieldInstance.timeValue.isNullOrEmpty()
            FormFieldDefinition.DateTimeType.DATE_ONLY -> formFieldInstance.dateValue.isNullOrEmpty()
            FormFieldDefinition.DateTimeType.DATE_TIME -> formFieldInstance.dateValue.isNullOrEmpty() && formFieldInstance.timeValue.isNullOrEmpty()
            else -> throw RuntimeException("unknown date time type for $formFieldInstance")
        }

        private fun dateTimeValid(formFieldInstance: FormFieldInstance, formFieldDefinition: FormFieldDefinition): Boolean = when (formFieldInstance.formFieldDefinition.dateTimeType) {
            // A null value is always invalid, even for an optional field. An empty string is valid
            // only when the field is optional, and a non-empty value must match the pattern.
            // Example: "9:07:00" fails because the hour needs two digits.
            FormFieldDefinition.DateTimeType.TIME_ONLY -> formFieldInstance.timeValue.let { timeValue ->
                timeValue != null && (
                    (!formFieldDefinition.required && timeValue.isEmpty()) ||
                        (timeValue.isNotEmpty() && Regex("^[0-9]{2}:[0-9]{2}:[0-9]{2}\$").matches(timeValue))
                    )
            }
            // Dates are expected as two digits, two digits and four digits, the shape the date
            // picker writes.
            FormFieldDefinition.DateTimeType.DATE_ONLY -> formFieldInstance.dateValue.let { dateValue ->
                dateValue != null && (
                    (!formFieldDefinition.required && dateValue.isEmpty()) ||
                        (dateValue.isNotEmpty() && Regex("^[0-9]{2}.[0-9]{2}.[0-9]{4}\$").matches(dateValue))
                    )
            }
            // Both parts must pass on their own. The required flag applies to each part, so an
            // optional field may leave either part empty.
            FormFieldDefinition.DateTimeType.DATE_TIME -> formFieldInstance.dateValue.let { dateValue ->
                dateValue != null && (
                    (!formFieldDefinition.required && dateValue.isEmpty()) ||
                        (dateValue.isNotEmpty() && Regex("^[0-9]{2}.[0-9]{2}.[0-9]{4}\$").matches(dateValue))
                    )
            } && formFieldInstance.timeValue.let { timeValue ->
                timeValue != null && (
                    (!formFieldDefinition.required && timeValue.isEmpty()) ||
                        (timeValue.isNotEmpty() && Regex("^[0-9]{2}:[0-9]{2}:[0-9]{2}\$").matches(timeValue))
                    )
            }
            else -> throw RuntimeException("unknown date time type for $formFieldInstance")
        }

        /**
         * Creates dir when needed. A null dir, or mkdirs failing, throws FileNotFoundException,
         * which errors the caller's Single.
         */
        fun createSignature(dir: File?, bytes: ByteArray): Signature {

            if (dir == null || !dir.exists() && !dir.mkdirs()) {
                Log.w(tag, "dir $dir not found")
                throw FileNotFoundException()
            }

            // Name for the file
            val fileName = "${SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS", Locale.getDefault()).format(Date())}.jpg"
            // The millisecond timestamp keeps names apart unless two signatures are saved in the
            // same millisecond. The bytes are stored as given under a .jpg name.
            val filePath = dir.absolutePath + "/" + fileName

            // Write picture to disk
            FileOutputStream(filePath).use { fos ->
                fos.write(bytes)
            }

            return Signature().apply {
                this.filePath = filePath
                // create() stores the Signature row; the caller then links it to the field and
                // saves the field.
                create()
            }
        }

        /**
         * Takes the first attachment with this server id. An empty list makes first() throw, and
         * the Single errors.
         */
        private fun assignAttachment(attachmentDao: AttachmentDao, attachmentServerId: Long, formFieldInstance: FormFieldInstance): Single<FormFieldInstance> =
            attachmentDao
                .getByIdAsync(attachmentServerId)
                .map { list ->
                    list.first()
                }
                .doOnSuccess { attachment ->

                    formFieldInstance.attachment?.let { prevAttachment ->
                        formFieldInstance.attachment = null
                        // The previous attachment is unlinked and the field saved before the
                        // attachment is deleted, so the field no longer points to it when it goes
                        // away.
                        formFieldInstance.save()
                        attachmentDao.deleteAttachment(prevAttachment)
                    }

                    // The new attachment is linked and saved in the same callback, so the emitted
                    // instance already holds it.
                    formFieldInstance.attachment = attachment
                    formFieldInstance.save()
                }
                .map { formFieldInstance }

        /**
         * Loads the field instance by its local id and hands it to assignAttachment, which does
         * the replacement.
         */
        fun replaceAttachment(attachmentDao: AttachmentDao, formFieldInstanceDao: FormFieldInstanceDao, fieldDefinitionServerId: Long,
                              fieldInstanceId: Long, attachmentServerId: Long): Single<FormFieldInstance> {

            // A non-positive attachment id is only logged. No load happens, and the returned
            // Single never emits or terminates.
            if (attachmentServerId <= 0) {
                Log.w(tag, "attachmentId: $attachmentServerId")
                return Single.never()
            }

            return formFieldInstanceDao
                .loadByIdAsync(fieldInstanceId)
                .flatMap { formFieldInstance ->
                    assignAttachment(
                        attachmentDao, attachmentServerId, formFieldInstance
                    )
                }
        }
    }
}
