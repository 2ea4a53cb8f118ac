/*
 * Shows one form instance as a screen of fields built at run time from its definition, and lets
 * the operator send or delete it. onViewCreated reads the navigation arguments and loads the form
 * through the view model. It then wires the confirm and cancel buttons and hands the fields to
 * buildFields, which asks the view model for views per field type and nests groups recursively.
 * Sending goes through saveForm and onFormSent, which either marks invalid fields by their view
 * tags or closes the screen. Results from other screens arrive in onActivityResult and pass
 * through two subjects to the matching field views.
 */
package cz.velverio.tg.app.main.forms

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Environment
import android.text.InputType
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.viewModelScope

import cz.velverio.multiselect.MultiSelectView
import cz.velverio.tg.app.R
import cz.velverio.tg.app.databinding.FragmentFormDetailBinding
import cz.velverio.tg.app.main.MainActivity
import cz.velverio.tg.app.model.FormEnumValue
import cz.velverio.tg.app.model.FormFieldInstance
import cz.velverio.tg.app.model.FormInstance
import cz.velverio.tg.app.showConfirmDialog
import cz.velverio.tg.common.fragment.BaseFragmentViewModelFragment

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.text.Collator

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn

/**
 * Displays current form selected by the operator.
 */
class FormDetailFragment :
    BaseFragmentViewModelFragment<FormDetailViewModel, FragmentFormDetailBinding>
        (FormDetailViewModel::class.java) {

    /**
     * Subscriptions cleared when the view is destroyed.
     */
    private var disposables = CompositeDisposable()

    /**
     * Collections of vehicle field updates, cancelled when the view is destroyed.
     */
    private val visualJobs = mutableListOf<Job>()

    /**
     * Server id of the standalone task passed in the arguments.
     */
    private var standaloneTaskServerId: Long? = null

    /**
     * The color used for checkbox in the form detail view.
     */
    private var checkboxColor: Int? = null

    /**
     * The color used for select fields in the form detail view.
     */
    private var accentColor: Int? = null

    /**
     * The color used for text elements in the form detail view.
     */
    private var textColor: Int? = null

    /**
     * Emits pending results carrying the server id of a field whose attachment changed.
     */
    private val attachmentSubject = BehaviorSubject.create<Single<Long>>()

    /**
     * Emits text results of [MainActivity.REQUEST_CODE_TEXT_RECOGNIZER] requests.
     */
    private val textResultSubject = BehaviorSubject.create<Single<Pair<Long, String?>>>()

    /**
     * Shows yes/no dialog to confirm deletion of the report.
     */
    private fun confirmDeleteForm(instance: FormInstance) {
        // Deletion runs only from the dialog's positive button callback; dismissing the dialog
        // leaves the instance untouched.
        showConfirmDialog(getString(R.string.dialog_confirm_title),
                getString(R.string.form_delete_question),
                getString(R.string.dialog_yes)) {
            deleteFormFromModel(instance)
        }
    }

    /**
     * Deletes the form and closes the fragment.
     */
    private fun deleteFormFromModel(instance: FormInstance) {
        // The subscription is kept in disposables, so it is dropped if the view is destroyed
        // before deletion finishes. On success the screen is popped; on failure only a log entry
        // is written and the screen stays open.
        disposables.add(
                viewModel.deleteFormInstance(instance)
                        .subscribe({ closeFragment() }, { logSaveError(it) })
        )
    }

    /**
     * Closes the fragment.
     */
    private fun closeFragment() {
        // fragmentManager is null once the fragment is detached, and then nothing is popped.
        val fm: FragmentManager? = fragmentManager
        fm?.popBackStack()
    }

    /**
     * Saves the inserted input form values.
     */
    private fun saveForm(instance: FormInstance, rweDeviceCode: String?,
                         devicePatrolTagServerId: Long?, lastPatrolTagServerId: Long?, taskInstanceId: Long?) {
        // disable save button to prevent repeated clicks
        binding.confirmCancel.confirmButton.isEnabled = false

        // if no patrol tag is found, use last associated patrol
        val patrolTagServerId = (devicePatrolTagServerId ?: lastPatrolTagServerId)

        // Observed on the main thread because both callbacks touch views. doFinally re-enables the
        // button after success or error, so the button stays disabled only while a send is in
        // flight. Example: a null device tag and a last tag of 42 send 42, but onFormSent still
        // gets the null device id and starts no checkpoint check.
        disposables.add(viewModel.trySendFormInstance(requireContext(), instance, rweDeviceCode, patrolTagServerId, taskInstanceId)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { enableSaveButton() }
                .subscribe({
                    onFormSent(devicePatrolTagServerId, this, instance, it)
                }, {
                    logSaveError(it)
                })
        )
    }

    /**
     * Re-enables the save button once sending has finished.
     */
    private fun enableSaveButton() {
        // Called from doFinally, which runs on the main thread here because observeOn comes before
        // it.
        binding.confirmCancel.confirmButton.isEnabled = true
    }

    /**
     * Receives a map from field server id to validation state. Sending counts as failed when at
     * least one state is invalid; an empty map counts as success. On failure every field in the
     * map is re-marked, so fields fixed since the last attempt lose their marker, and the screen
     * stays open.
     */
    private fun onFormSent(devicePatrolTagServerId: Long?, context: FormDetailFragment, instance: FormInstance, states: Map<Long?, FormDetailViewModel.FieldState>) {
        if (states.isNotEmpty() && states.values.any { !it.isValid }) {
            // Some fields are invalid, mark them in the UI.
            states.forEach { (fieldServerId, state) ->
                if (state.isGroup) {
                    // buildFields tags group layouts with their definition server id, so this
                    // lookup finds the bordered box; a missing view is skipped.
                    val fieldView = binding.content.findViewWithTag<LinearLayout>(fieldServerId)
                    fieldView?.let {
                        val gradientDrawable = GradientDrawable()
                        // Redraws the 2-pixel border: red for an invalid group and black
                        // otherwise, the same black border buildFields draws at first.
                        gradientDrawable.setStroke(2, if (state.isValid) Color.BLACK else Color.RED)
                        it.background = gradientDrawable
                    }
                } else {
                    // Non-group fields are found by the same server-id tag; setting error to null
                    // clears a marker left by an earlier failed attempt.
                    val textView = binding.content.findViewWithTag<TextView>(fieldServerId)
                    textView?.error = if (state.isValid) null else context.getString(R.string.form_field_invalid)
                }
            }
            // Returning keeps the fragment open so the operator can correct the marked fields.
            return
        } else {
            // everything is OK

            if (devicePatrolTagServerId != null) {
                (appCompatActivity as MainActivity).initiateCheckpointCheck(devicePatrolTagServerId, instance, null)
            }

            // close fragment
            closeFragment()
        }
    }

    private fun logSaveError(error: Throwable) {
        // localizedMessage may be null, so the throwable itself is logged as a fallback.
        Log.e(TAG, error.localizedMessage ?: "Unknown error $error")
    }

    /**
     * Builds the views of the given fields into the target layout.
     */
    private fun buildFields(instance: FormInstance, fields: List<FormFieldInstance>, target: LinearLayout) {
        // Walks the fields in list order and appends one or more views per field to target. Fields
        // whose type is null or not listed below add nothing. Subscriptions returned by the view
        // model go into disposables so they end with the view.
        fields.forEach { field ->
            when (field.formFieldDefinition?.type) {
                "group" -> {
                    val layout = LinearLayout(requireContext())
                    layout.setBackgroundColor(Color.RED)
                    // The server id tag lets onFormSent find this box later to recolor its border.
                    layout.tag = field.formFieldDefinition.serverId

                    val gradientDrawable = GradientDrawable()
                    gradientDrawable.setStroke(2, Color.BLACK)
                    layout.background = gradientDrawable
                    layout.orientation = LinearLayout.VERTICAL

                    val params = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // These margins are raw pixels, not density-independent units.
                    params.setMargins(8, 8, 8, 8)
                    layout.layoutParams = params

                    // Children are built recursively into this box before it is attached, so
                    // nested groups produce nested bordered boxes.
                    buildFields(instance, field.getChildren(), layout)
                    target.addView(layout)
                }
                "number" -> {
                    // Uses the same builder as text fields, with a numeric input type.
                    val (formField: LinearLayout, formFieldDisposable: Disposable) = viewModel.createText(this, field, InputType.TYPE_CLASS_NUMBER)
                    target.addView(formField)
                    disposables.add(formFieldDisposable)
                }
                "text" -> {
                    val (formField, formFieldDisposable: Disposable) = viewModel.createText(this, field)
                    target.addView(formField)
                    disposables.add(formFieldDisposable)
                }
                "static-text" -> target.addView(viewModel.createStaticText(requireContext(), field))
                "signature" -> {
                    val formField = viewModel.createSignatureButton(this, field)
                    target.addView(formField)
                }
                "attachment" -> {
                    val formField = viewModel.createAttachmentButton(this, field)
                    target.addView(formField)
                }

                "card" -> {
                    // Passes the standalone task id that onViewCreated reads from the arguments
                    // before any field is built.
                    target.addView(viewModel.createIdcReadButton(this, field, standaloneTaskServerId))
                }

                "date-time" -> {
                    // The date-time builder returns two subscriptions, and both are tied to the
                    // view's lifetime.
                    val (formField: ViewGroup, formFieldDisposable: Disposable, timeFieldDisposable: Disposable) = viewModel.createDateTime(this, field)
                    target.addView(formField)
                    disposables.add(formFieldDisposable)
                    disposables.add(timeFieldDisposable)
                }

                "divider" -> {
                    target.addView(viewModel.createDivider(requireContext()))
                }

                "checkbox" -> {
                    // onViewCreated sets checkboxColor before it subscribes to the form load, so
                    // the non-null assertion holds when fields are built from that callback.
                    val (checkbox: AppCompatCheckBox, checkboxDisposable: Disposable) = viewModel.createCheckbox(requireContext(), field, checkboxColor!!)
                    target.addView(checkbox)
                    disposables.add(checkboxDisposable)
                }

                "select" -> {
                    // The label and the spinner are added as two separate views, label first.
                    val (selectField: Pair<TextView, Spinner>, selectFieldDisposable: Disposable) = viewModel.createSelect(requireContext(), field, accentColor!!)
                    val (fieldLabelVisualization: TextView, fieldValuePicking: Spinner) = selectField
                    target.addView(fieldLabelVisualization)
                    target.addView(fieldValuePicking)
                    disposables.add(selectFieldDisposable)
                }

                "vehicle" -> {
                    // This builder returns a Flow instead of a Disposable. It is launched in the
                    // view model scope, which outlives the view, so the Job is kept in visualJobs
                    // and cancelled in onDestroyView.
                    val (fieldLabelVisualization: TextView, fieldValuePicking: Spinner, visualStream: Flow<*>)
                            = viewModel.createSelectVehicle(requireContext(), field,
                            accentColor!!, textColor!!)
                    target.addView(fieldLabelVisualization)
                    target.addView(fieldValuePicking)
                    // collect the field's updates in the view model scope
                    visualJobs.add(visualStream.launchIn(viewModel.viewModelScope))
                }

                "person" -> {
                    // The multi-select view's edit subscription is kept with the others so it ends
                    // with the view.
                    val (fieldLabelVisualization: TextView, fieldValuePicking: MultiSelectView<*>, editsDisposable: Disposable)
                            = viewModel.createSelectPerson(requireContext(), field,
                            accentColor!!, textColor!!)
                    target.addView(fieldLabelVisualization)
                    target.addView(fieldValuePicking)
                    disposables.add(editsDisposable)
                }
            }
        }
    }

    /**
     * Values from keyValMap are looked up by field definition name. A value found there replaces
     * the field's text and makes the field read-only, and it must be a String or the cast throws.
     * A null map or a missing key leaves the field as loaded. Fields are changed before
     * buildFields runs, so the views show the prefilled values.
     */
    private fun onFieldsLoaded(context: FormDetailFragment,
                               instance: FormInstance,
                               map: HashMap<String, Any?>?, fields: List<FormFieldInstance>) {
        fields.forEach { field ->
            // get field value from keyValMap if exists
            val value = map?.get(field.formFieldDefinition.name)
            value?.let {
                // field has keyValMap value - use it and disable editing
                field.textValue = it as String
                field.isReadWrite = false
            }
        }
        // Builds directly into the binding's content layout, the root that onFormSent and
        // onTextResultSet search by tag.
        context.buildFields(instance, fields, binding.content)
    }


    /**
     * Inflates layout for the fragment with binding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        // attachToRoot is false because the fragment manager adds the root view to the container
        // itself.
        setBinding(FragmentFormDetailBinding.inflate(inflater, container, false))
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear disposes current subscriptions but keeps the container usable, so a recreated view
        // can add new ones.
        disposables.clear()
        // The jobs run in the view model scope, which does not end with the view, so they are
        // cancelled explicitly.
        visualJobs.forEach { it.cancel() }
        visualJobs.clear()
    }

    /**
     * Reacts to called up navigation button.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // Up navigation asks for confirmation before leaving. When the manager has already saved
        // its state, no dialog is shown and nothing is popped.
        if (menuItem.itemId == android.R.id.home) {
            val fm: FragmentManager? = fragmentManager
            fm?.let { manager ->
                fm.takeUnless{ manager.isStateSaved }
                        ?.let { trueManager ->
                            showConfirmDialog(getString(R.string.dialog_confirm_title),
                                    getString(R.string.form_leave_question),
                                    getString(R.string.dialog_yes)) {
                                trueManager.popBackStack()
                            }
                        }

            }
        }

        // The superclass result is returned in every case; this method adds no handling that marks
        // the item as consumed.
        return super.onOptionsItemSelected(menuItem)
    }

    /**
     * Sets up the action bar and loads the form given in the arguments.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // enable option menu
        setHasOptionsMenu(true)

        // show up navigation and hide the title
        appCompatActivity?.supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowTitleEnabled(false)
        }

        // Colors are resolved from the theme before the form is loaded because buildFields asserts
        // them non-null. Text and checkbox colors both come from the text color attribute.
        val theme = requireContext().theme
        val typedValue = TypedValue()
        // With resolveRefs set to true, references are followed so data holds the final color
        // value.
        theme.resolveAttribute(androidx.appcompat.R.attr.colorAccent, typedValue, true)
        accentColor = typedValue.data
        val textTypedValue = TypedValue()
        theme.resolveAttribute(android.R.attr.textColor, textTypedValue, true)
        textColor = textTypedValue.data
        checkboxColor = textTypedValue.data

        // If we received an ID of form to populate in navigation
        // arguments load the form to controller class member form.

        val arguments: Bundle? = arguments
        // Without arguments nothing is loaded and only an error is logged.
        arguments?.let { bundle ->
            standaloneTaskServerId = bundle.getLong("standaloneTaskServerId")
            // getLong returns 0 for a missing key, so a missing definition id loads definition 0
            // and a missing standalone task id is stored as 0, not null.
            val formDefinitionServerId = bundle.getLong("formDefinitionServerId")
            // The deserialized value may be null or of another type; the safe cast then yields
            // null and no prefill happens.
            @Suppress("UNCHECKED_CAST")
            val keyValMap = bundle.getSerializable("keyValMap") as? HashMap<String, Any?>

            // Blank device codes are treated like absent ones.
            val rweDeviceCode = bundle.getString("rweDeviceCode")?.takeIf { it.isNotBlank() }

            // Ids of 0 or below, including the 0 returned for a missing key, become null. Example:
            // 0 gives null and 17 stays 17.
            val devicePatrolTagServerId = bundle.getLong("devicePatrolTagServerId").takeIf { it > 0 }
            val lastPatrolTagServerId = bundle.getLong("lastPatrolTagServerId").takeIf { it > 0 }

            // load the form definition
            disposables.add(viewModel.formDefinitionsFor(listOf(formDefinitionServerId))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({ forms: List<FormInstance> ->

                        val instance = forms.first()
                        // Listeners are attached only after the form loads, so taps before that do
                        // nothing.
                        binding.confirmCancel.confirmButton.setOnClickListener {
                            saveForm(instance, rweDeviceCode, devicePatrolTagServerId, lastPatrolTagServerId, standaloneTaskServerId)
                        }
                        // Cancel asks to delete the instance rather than simply leaving the
                        // screen.
                        binding.confirmCancel.cancelButton.setOnClickListener { confirmDeleteForm(instance) }

                        // populate dynamic form fields
                        onFieldsLoaded(this, instance, keyValMap, instance.getFields())

                        // The subjects are subscribed only after the fields exist. Because they
                        // are BehaviorSubjects, the latest result pushed earlier by
                        // onActivityResult is still replayed and applied, but older ones are not.
                        disposables.add(attachmentSubject.subscribe { observeAttachments(it) })
                        disposables.add(textResultSubject.subscribe { observeTextResults(it) })
                    }, { error: Throwable ->
                        Log.e(TAG, "can't get form: " + error.localizedMessage)
                    }))

            // Returns so that the error below is logged only when there is no arguments bundle.
            return
        }
        Log.e(TAG, "cannot obtain form definition id")
    }

    /**
     * Each pending result is subscribed on its own as the subject emits it. On success the view
     * model marks the field's button inside content as done; errors are only logged.
     */
    @SuppressLint("CheckResult")
    private fun observeAttachments(single: Single<Long>) {
        single
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ fieldServerId ->
                    viewModel.markButtonDone(binding.content, fieldServerId)
                }, { error ->
                    logLoadError(error)
                })
    }

    /**
     * Applies recognized text to the field view tagged with the definition server id.
     */
    @SuppressLint("CheckResult")
    private fun observeTextResults(single: Single<Pair<Long, String?>>) {
        single
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    onTextResultSet(result.first, result.second)
                }, { error ->
                    logLoadError(error)
                })
    }

    private fun onTextResultSet(id: Long, result: String?) {
        // Views that are missing or are not an EditText are left unchanged; a null result sets
        // empty text.
        val view = binding.content.findViewWithTag<View>(id)
        (view as? EditText)?.setText(result)
    }

    private fun logLoadError(error: Throwable) {
        Log.e(TAG, error.localizedMessage ?: error.toString())
    }

    /**
     * Always answers true. While the manager's state is not saved, it also shows the leave dialog,
     * whose positive button pops the back stack. Once state is saved it returns at once without a
     * dialog.
     */
    override val isBackgroundLoadAllowed: Boolean
        get() {
        val fm = parentFragmentManager.takeUnless { it.isStateSaved } ?: return true

        showConfirmDialog(getString(R.string.dialog_confirm_title), getString(R.string.form_leave_question), getString(R.string.dialog_yes)) {
            fm.popBackStack()
        }
        return true
    }

    /**
     * Processes intent result.
     *
     * @param requestCode Code of request to processed.
     * @param resultCode Code of result of the request processing.
     * @param data Intent with data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results without an Intent are ignored for every request code.
        data?.let {
            when (requestCode) {
                // Attachment results are forwarded whatever the resultCode, and missing extras
                // read as 0. The view model's Single is mapped to the field definition server id,
                // the tag used to find the button to mark.
                MainActivity.REQUEST_CODE_ATTACHMENTS -> {
                    attachmentSubject.onNext(viewModel.updateAttachment(
                            it.getLongExtra("fieldDefinitionServerId", 0L),
                            it.getLongExtra("fieldInstanceId", 0L),
                            it.getLongExtra("attachmentId", 0L)
                    ).map { fieldInstance -> fieldInstance.formFieldDefinition.serverId })
                }
                MainActivity.REQUEST_CODE_SIGNATURE -> {
                    if (resultCode == Activity.RESULT_OK) {
                        // Signature bytes are handed over with the app's external pictures
                        // directory, which is null when external storage is unavailable.
                        attachmentSubject.onNext(viewModel.updateSignature(
                                it.getLongExtra("fieldInstanceId", 0L),
                                it.getByteArrayExtra("data"),
                                requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                        ).map { fieldInstance -> fieldInstance.formFieldDefinition.serverId })
                    }
                }
                MainActivity.REQUEST_CODE_TEXT_RECOGNIZER -> {
                    if (resultCode == Activity.RESULT_OK){
                        // The definition server id is the tag of the target EditText; a missing
                        // extra gives 0.
                        val fieldDefinitionServerId= it.getLongExtra("fieldDefinitionServerId",0L)
                        val result = it.getStringExtra("result")
                        // Wrapped in an already completed Single so both result kinds use the same
                        // subject-and-observe path.
                        textResultSubject.onNext(
                                Single.just(Pair(fieldDefinitionServerId, result))
                        )
                    }
                }
            }
        }
    }

    /**
     * Companion.
     */
    companion object {

        /**
         * Log tag for auxiliary purposes.
         */
        private val TAG: String = FormDetailFragment::class.java.name
    }


    /**
     * Turns spinner positions into typed items and forwards them to the callback. The spinner's
     * adapter must be a SelectFieldSpinnerAdapter or the cast throws, and position 0 yields null.
     * An item of an unexpected class is logged and the callback is skipped.
     */
    class SelectFieldListener<T : Any>(c: Class<T>, onItemSelected: (T?) -> Unit)
        : AdapterView.OnItemSelectedListener {
        private val clazz = c
        private val f = onItemSelected

        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            val item = (parent?.adapter as SelectFieldSpinnerAdapter<*>).itemAt(position)
            if (item != null && !clazz.isInstance(item)) {
                Log.e(TAG, "OnItemSelectedListener expected instance of $clazz with value $item")
                return
            }
            // cast on null returns null, so the prompt position reaches the callback as null.
            f(clazz.cast(item))
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
            // An emptied selection is reported the same way as choosing the prompt.
            f(null)
        }
    }


    /**
     * Shows the prompt at position 0, followed by item labels sorted with the locale's collator,
     * and keeps the items in that same order so positions map back to them. Example: items X and Y
     * translated as "beta" and "alpha" give labels prompt, alpha, beta and sortedItems Y, X, so
     * position 2 is X.
     */
    class SelectFieldSpinnerAdapter<T : Any>(context: Context, items: List<T>, translate: (T) -> String
    )
        : ArrayAdapter<String>(
            context,
            R.layout.spinner_item,
            listOf(context.getString(R.string.form_select_prompt)) +
                    items.map(translate)
                            .sortedWith(Collator.getInstance(context.resources.configuration.locale))
    ) {
        /**
         * Items in the order of their translations, matching positions after the prompt.
         */
        private val sortedItems: List<T>

        /**
         * Runs after the superclass constructor has received the sorted labels. Sorting the items
         * by the same translations with a collator for the same locale keeps sortedItems aligned
         * with label positions 1 to n.
         */
        init {
            val collator = Collator.getInstance(context.resources.configuration.locale)
            sortedItems = items.sortedWith { o1, o2 -> collator.compare(translate(o1), translate(o2)) }
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }

        /**
         * Position 0 is the prompt and gives null; any other position p gives sortedItems[p - 1],
         * and positions past the end throw.
         */
        fun itemAt(position: Int): T? = if (position == 0) null
        else sortedItems[position - 1]

        /**
         * Returns 0, the prompt, when no item matches; otherwise returns the first match shifted
         * by one, so index 2 gives position 3.
         */
        fun positionOf(predicate: (T) -> Boolean): Int {
            val index = sortedItems.indexOfFirst(predicate)
            return if (index < 0) 0 else index + 1
        }
    }

    /**
     * Inserts the prompt entry at index 0 of the list passed in, which changes the caller's list.
     * ArrayAdapter shares that list, so the prompt shows first and the real values start at
     * position 1.
     */
    class FormFieldSpinnerAdapter(context: Context, data: MutableList<FormEnumValue>)
        : ArrayAdapter<FormEnumValue>(context, R.layout.spinner_item, data) {
        private val items = data

        init {
            items.add(0, FormEnumValue().apply { name = context.getString(R.string.form_select_prompt) })
        }

        /**
         * Creates view for spinner item in dropdown.
         *
         * @param position Position in the form field values list.
         * @param convertView Converted view.
         * @param parent Parent view group.
         * @return View reflecting the field value.
         */
        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Dropdown rows use the platform dropdown layout, while the closed spinner in getView
            // uses spinner_item.
            val viewHolder: FormFieldViewHolder
            val view: View
            if (convertView == null) {
                // when first time loaded
                val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                view = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false)
                // The holder is stored in the view's tag so recycled views skip the findViewById
                // lookup.
                viewHolder = FormFieldViewHolder(view)
                view.tag = viewHolder
            } else {
                // recycle existing view
                view = convertView
                viewHolder = view.tag as FormFieldViewHolder
            }

            // according to holder object fill concrete view content
            val data = items[position]
            // Position 0 shows the prompt's name; when the layout has no text1 view the label is
            // null and no name is set.
            viewHolder.label()?.text = data.name

            return view
        }

        /**
         * Get view for given position.
         *
         * @param position Position in the list.
         * @param convertView Converted view.
         * @param parent Parent viewGroup.
         * @return Created view.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val viewHolder: FormFieldViewHolder
            val view: View
            if (convertView == null) {
                // when first time loaded
                val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                // spinner_item must contain android.R.id.text1 for the holder to find a label.
                view = inflater.inflate(R.layout.spinner_item, parent, false)
                viewHolder = FormFieldViewHolder(view)
                view.tag = viewHolder
            } else {
                // recycle existing view
                view = convertView
                viewHolder = view.tag as FormFieldViewHolder
            }

            // according to holder object fill concrete view content
            val data = items[position]
            viewHolder.label()?.text = data.name

            return view
        }
    }

    /**
     * Stores refs to [TextView] for the spinner.
     */
    class FormFieldViewHolder(view: View) {

        /**
         * Points to text of view.
         */
        private var label: TextView? = null

        init {
            // Looked up once per inflated view; the result is null when the layout lacks text1.
            label = view.findViewById(android.R.id.text1)
        }

        /**
         * Returns [TextView].
         */
        fun label(): TextView? {
            return label
        }
    }
}
