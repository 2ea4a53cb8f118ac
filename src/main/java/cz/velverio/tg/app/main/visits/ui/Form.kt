/*
 * Renders a dynamic form by walking a list of field instances and drawing one input component per
 * field type, recursing into itself for group fields. Each field's current value, error and empty
 * flags are obtained from FormManager as StateFlows, and the lambda passed with each lookup builds
 * the initial flow from the instance's stored value. User edits are checked against the shared
 * `enabled` flag and then passed to suspend update helpers on a coroutine scope tied to the
 * composition. Group definitions marked `repeat` get an add button above the first field and a
 * remove button after each complete set of child fields, and these buttons grow or shrink the same
 * `fields` list in place. Attachment, signature, ID card and text recognition flows leave the
 * screen through the start callbacks, each given a Bundle that identifies the field.
 */
package cz.velverio.tg.app.main.visits.ui

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import cz.velverio.tg.app.main.visits.model.SignatureData
import cz.velverio.tg.app.model.FormFieldDefinition
import cz.velverio.tg.app.model.FormFieldInstance
import cz.velverio.tg.app.repo.form.FormFieldDefinitionType
import cz.velverio.tg.app.repo.form.FormManager
import cz.velverio.tg.common.R
import cz.velverio.tg.common.components.FormAttachment
import cz.velverio.tg.common.components.FormCheckbox
import cz.velverio.tg.common.components.FormDateTime
import cz.velverio.tg.common.components.FormDivider
import cz.velverio.tg.common.components.FormIdcButton
import cz.velverio.tg.common.components.FormRepeatModifier
import cz.velverio.tg.common.components.FormSelect
import cz.velverio.tg.common.components.FormSignature
import cz.velverio.tg.common.components.FormStaticImage
import cz.velverio.tg.common.components.FormStaticText
import cz.velverio.tg.common.components.FormText
import cz.velverio.tg.common.components.Type

import java.io.File

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Generic form allowing to fill values of all fields in the [fields] list.
 */
// TODO Refactoring: Try to make it more readable (and maybe smaller) by extracting parts.
@SuppressLint("FlowOperatorInvokedInComposition")
@Composable
internal fun Form(
        externalFilesDir: File?,
        enabled: MutableState<Boolean>,
        inProgress: SnapshotStateList<Long>,
        invalidFlow: MutableStateFlow<Boolean>? = null,
        parentFieldInstance: FormFieldInstance? = null,
        fields: MutableList<FormFieldInstance>,
        formManager: FormManager,
        startAttachment: (Bundle) -> Unit,
        startIdc: (Long) -> Unit,
        startSignature: (Bundle) -> Unit,
        startTextRecognition: (Bundle) -> Unit,
        deleteAttachment: (FormFieldInstance) -> Unit,
        createAttachmentPreview: (FormFieldInstance) -> Bitmap?,
        scrollState: ScrollState
) {
    // Coroutine setup.
    val coroutineScope = rememberCoroutineScope()

    // States.
    val invalidGroup = invalidFlow?.collectAsState()
    // True only for a nested call whose parent group definition is repeatable; at the top level
    // the parent is null, so no add or remove buttons appear.
    val repeat = parentFieldInstance?.formFieldDefinition?.repeat == true
    // Controls whether the add button is shown. It is saveable, so it survives recreation.
    // addGroupInstances clears it near the group limit and each removal sets it back to true.
    val addGroupInstanceState = rememberSaveable { mutableStateOf(true) }

    // Remove button shown after the last field of each repeated group instance.
    val removeButtonForChild: @Composable ((index: Int, embedded: Boolean) -> Unit) =
            { index, embedded ->
                val type = fields[index].formFieldDefinition.type
                val isAttachment = type == FormFieldDefinitionType.ATTACHMENT.id
                val isSignature = type == FormFieldDefinitionType.SIGNATURE.id
                val groupSize: Int? = parentFieldInstance?.formFieldDefinition?.fieldDefinitions?.size
                val instancesCount = fields.size
                // Attachments and signatures render the button inside their own layout.
                if ((embedded || !isAttachment && !isSignature) && repeat &&
                        (index + 1) % groupSize!! == 0) {
                    // Shown only after the last field of each group instance: with a group of 3
                    // definitions, indices 2, 5 and 8 qualify because (index + 1) % 3 == 0.
                    // `repeat` is checked before the modulo, so `groupSize!!` is never reached
                    // when there is no repeatable parent. The fourth argument is false when
                    // exactly one instance's worth of fields remains.
                    FormRepeatModifier(
                            Color(0xFFE91E63),
                            stringResource(id = R.string.repeat_remove),
                            embedded,
                            instancesCount != groupSize,
                            {
                                // Setting this back to true lets the add button reappear once an
                                // instance is removed.
                                addGroupInstanceState.value = true
                                // Walks the group size backwards from the last field of the
                                // instance. With group size 3 and index 5 it removes positions 5,
                                // 4 and 3. Going from the highest position down keeps the lower
                                // positions valid while items are removed.
                                parentFieldInstance!!.formFieldDefinition.fieldDefinitions
                                        .forEachIndexed { offset, _ ->
                                            val position = index - offset
                                            // The instance's own delete() runs before it is
                                            // dropped from the list, so both the stored record and
                                            // the rendered entry go away together.
                                            fields[position].delete()
                                            fields.removeAt(position)
                                        }
                            })
                }
            }

    // A nested group call receives an error flow and gets a rounded border; the top-level call
    // passes none and uses a plain Modifier.
    Column(
            modifier = if (invalidGroup == null) {
                Modifier
            } else {
                // The border colour follows the collected error state: red while the group is
                // invalid, dark grey otherwise.
                Modifier
                        .padding(top = 4.dp)
                        .border(
                                1.dp,
                                if (invalidGroup.value) Color.Red else Color.DarkGray,
                                RoundedCornerShape(15.dp))
            },
    ) {
        // Fields are drawn in list order. Repeat instances are stored consecutively, so every
        // block of group-size entries is one instance.
        fields.forEachIndexed { index, fieldInstance ->
            if (repeat && (index == 0) && addGroupInstanceState.value) {
                // The add button is drawn once, above the first field, while repeat is on and the
                // saveable flag allows it.
                FormRepeatModifier(
                        Color(0xFF4CAF50),
                        stringResource(id = R.string.repeat_add),
                        onClick = {
                            addGroupInstances(fields, parentFieldInstance, formManager,
                                    addGroupInstanceState)
                        })
            }
            // Dispatch is on the numeric type id of the definition; a type id not listed here
            // draws nothing but still reaches the remove-button call at the end of the loop.
            when (fieldInstance.formFieldDefinition?.type) {
                FormFieldDefinitionType.ATTACHMENT.id -> {
                    // Attachment id and preview flows are keyed by the instance id. The id flow
                    // drives FormAttachment's hasAttachment. The preview flow is only registered
                    // here and its result is not used in this branch.
                    val attachmentIdState =
                            formManager.getOrPutAttachmentState(fieldInstance.id) {
                                MutableStateFlow(fieldInstance.attachment?.id)
                            }
                    formManager.getOrPutAttachmentBitmapState(fieldInstance.id) {
                        MutableStateFlow(fieldInstance.attachment?.preview)
                    }
                    // Error flows are keyed by the instance id as a string. Date and time fields
                    // add suffixes to the same key so their errors stay separate.
                    val invalidState =
                            formManager.getOrPutErrorState(fieldInstance.id.toString()) {
                                MutableStateFlow(formManager.invalidAttachment(fieldInstance))
                            }
                    // Builds the label from the field name plus the localized word for the allowed
                    // attachment kind, e.g. an IMAGE field named "Photo" gets the image word
                    // appended. Any other type appends all four words.
                    val hint = StringBuilder(fieldInstance.formFieldDefinition.name).apply {
                        when (fieldInstance.formFieldDefinition.attachmentType) {
                            FormFieldDefinition.AttachmentType.IMAGE ->
                                append(" ${stringResource(id = R.string.attachment_image)}")
                            FormFieldDefinition.AttachmentType.AUDIO ->
                                append(" ${stringResource(id = R.string.attachment_audio)}")
                            FormFieldDefinition.AttachmentType.VIDEO ->
                                append(" ${stringResource(id = R.string.attachment_video)}")
                            FormFieldDefinition.AttachmentType.FILESYSTEM ->
                                append(" ${stringResource(id = R.string.attachment_file)}")
                            else ->
                                append(" ${stringResource(id = R.string.attachment_image)} " +
                                        "${stringResource(id = R.string.attachment_audio)} " +
                                        "${stringResource(id = R.string.attachment_video)} " +
                                        stringResource(id = R.string.attachment_file)
                                )
                        }
                    }.toString()
                    // The remove button is passed in with embedded = true so it renders inside the
                    // attachment layout. The later non-embedded call for this index draws nothing.
                    FormAttachment(
                            enabled = enabled,
                            text = hint,
                            isError = invalidState,
                            hasAttachment = attachmentIdState,
                            startAttachment = {
                                launchAttachmentPicker(fieldInstance, startAttachment)
                            },
                            deleteAttachment = {
                                deleteAttachment(fieldInstance)
                            },
                            createAttachmentPreview = {
                                createAttachmentPreview(fieldInstance)
                            },
                            repeatButton = { removeButtonForChild(index, true) })
                }
                // Date and time values are wrapped in fresh flows on each composition, while their
                // error flows come from FormManager under separate keys.
                FormFieldDefinitionType.DATETIME.id -> {
                    val dateState = MutableStateFlow(fieldInstance.dateValue)
                    val timeState = MutableStateFlow(fieldInstance.timeValue)
                    val invalidDateState =
                            formManager.getOrPutErrorState("${fieldInstance.id}_date") {
                                MutableStateFlow(formManager.invalidDate(fieldInstance))
                            }
                    val invalidTimeState =
                            formManager.getOrPutErrorState("${fieldInstance.id}_time") {
                                MutableStateFlow(formManager.invalidTime(fieldInstance))
                            }

                    // These strings come from the app module's R, not the common R used elsewhere
                    // in this file, and they format the field name into the hint.
                    val hintDate = stringResource(id = cz.velverio.tg.app.R.string.form_date_hint,
                            fieldInstance.formFieldDefinition.name)
                    val hintTime = stringResource(id = cz.velverio.tg.app.R.string.form_time_hint,
                            fieldInstance.formFieldDefinition.name)
                    // DATE_ONLY and TIME_ONLY map to single pickers; any other value, including
                    // null, shows both.
                    val type = when (fieldInstance.formFieldDefinition.dateTimeType) {
                        FormFieldDefinition.DateTimeType.DATE_ONLY -> Type.DATE
                        FormFieldDefinition.DateTimeType.TIME_ONLY -> Type.TIME
                        else -> Type.BOTH
                    }
                    FormDateTime(
                            enabled = enabled,
                            dateLabel = hintDate,
                            timeLabel = hintTime,
                            isDateError = invalidDateState,
                            isTimeError = invalidTimeState,
                            type = type,
                            dateValue = dateState,
                            timeValue = timeState,
                            singleLine = true,
                            onValueChangeDate = { newDateValue ->
                                if (enabled.value) {
                                    // Each edit is saved in its own coroutine and only while the
                                    // form is enabled; edits made while disabled are dropped.
                                    coroutineScope.launch {
                                        updateDate(formManager, fieldInstance, newDateValue)
                                    }
                                }
                            },
                            onValueChangeTime = { newTimeValue ->
                                if (enabled.value) {
                                    coroutineScope.launch {
                                        updateTime(formManager,
                                                fieldInstance, newTimeValue)
                                    }
                                }
                            }
                    )
                }
                // Dividers carry no value, so no state or error flow is created for them.
                FormFieldDefinitionType.DIVIDER.id -> {
                    FormDivider()
                }
                FormFieldDefinitionType.CARD.id -> {
                    // The ID card read flag comes from FormManager by instance id. The button only
                    // forwards the id to startIdc and does not change state itself.
                    val idcReadState = formManager.getOrPutIdcCardState(fieldInstance.id) {
                        MutableStateFlow(fieldInstance.idcRead)
                    }
                    FormIdcButton(
                            enabled = enabled,
                            read = idcReadState,
                            onClick = {
                                startIdc(fieldInstance.id)
                            })
                }
                // The empty-state flow is created and collected, but the returned State is not
                // read in this branch.
                FormFieldDefinitionType.CHECKBOX.id -> {
                    val emptyFlow = formManager.getOrPutEmptyState(fieldInstance.id.toString()) {
                        MutableStateFlow(formManager.emptyCheckbox(fieldInstance))
                    }
                    emptyFlow.collectAsState()
                    // The checkbox state is rebuilt from the stored instance value on each
                    // composition.
                    val checkboxState = mutableStateOf(fieldInstance.checked)
                    val invalidState =
                            formManager.getOrPutErrorState(fieldInstance.id.toString()) {
                                MutableStateFlow(formManager.invalidCheckbox(fieldInstance))
                            }
                    FormCheckbox(
                            enabled = enabled,
                            checked = checkboxState,
                            label = fieldInstance.formFieldDefinition.name,
                            isError = invalidState,
                            onValueChange = { newValue ->
                                if (enabled.value) {
                                    coroutineScope.launch {
                                        // The parent instance is passed along with the field, so
                                        // the update helper can take the enclosing group into
                                        // account.
                                        updateCheckbox(formManager, parentFieldInstance,
                                                fieldInstance, newValue)
                                    }
                                }
                            }
                    )
                }
                // Children are copied into a snapshot list so that the nested Form's add and
                // remove actions, which mutate this list, are observed by Compose.
                FormFieldDefinitionType.GROUP.id -> {
                    val childrenState = mutableStateListOf(*fieldInstance.children.toTypedArray())
                    val invalidFlow =
                            formManager.getOrPutErrorState(fieldInstance.id.toString()) {
                                MutableStateFlow(formManager.invalidGroup(fieldInstance))
                            }
                    // The recursive call passes this group as the parent, which makes repeat
                    // follow this group's own definition, and passes its error flow so the nested
                    // column is bordered.
                    Form(
                            externalFilesDir,
                            enabled,
                            inProgress,
                            invalidFlow,
                            fieldInstance,
                            childrenState,
                            formManager,
                            startAttachment,
                            startIdc,
                            startSignature,
                            startTextRecognition,
                            deleteAttachment,
                            createAttachmentPreview,
                            scrollState,
                    )

                    // Runs after the child form has been composed in this composition.
                    formManager.updateGroup(fieldInstance)
                }
                // Stored person ids are one string split on ';', and parts that fail toLongOrNull
                // are dropped: "12;x;7" becomes [12, 7]. A null string gives a null selection
                // list.
                FormFieldDefinitionType.PERSON.id -> {
                    val selectedState: SnapshotStateList<Long>? =
                            fieldInstance.personServerIds?.let { personServerIds ->
                                mutableStateListOf(*personServerIds.split(";").mapNotNull { personServerId ->
                                    personServerId.toLongOrNull()
                                }.toTypedArray())
                            }
                    val invalidFlow =
                            formManager.getOrPutErrorState(fieldInstance.id.toString()) {
                                MutableStateFlow(formManager.invalidPerson(fieldInstance))
                            }
                    // Person options are loaded without a scope argument, unlike vehicles, which
                    // take the coroutine scope.
                    val optionsResultFlow = formManager.loadPersons()
                    FormSelect(
                            enabled = enabled,
                            selectedIds = selectedState,
                            label = fieldInstance.formFieldDefinition.name,
                            required = fieldInstance.formFieldDefinition.required,
                            stateFlowError = invalidFlow,
                            stateFlowResult = optionsResultFlow,
                            stateFlowText =
                            MutableStateFlow(""),
                            multiple = fieldInstance.formFieldDefinition.multiSelect,
                            onValueChange = { newPersonIds ->
                                if (enabled.value) {
                                    // The picked ids arrive as a list, and updatePerson writes
                                    // them back to the instance.
                                    coroutineScope.launch {
                                        // The selected person ids are saved joined with ';'.
                                        updatePerson(formManager, fieldInstance, newPersonIds)
                                    }
                                }
                            },
                            scrollState = scrollState
                    )
                }
                // A select holds at most one value: the list contains the enum value's id, or
                // nothing when none is set.
                FormFieldDefinitionType.SELECT.id -> {
                    val selectedState: SnapshotStateList<Long> =
                            mutableStateListOf(*listOfNotNull(fieldInstance.formEnumValue?.id).toTypedArray())
                    val optionsResultFlow = formManager
                            .loadFormEnumValues(fieldInstance.formFieldDefinition.formEnum)
                    // Evaluated lazily so each call reads the latest option data. A null data
                    // result counts as not empty.
                    val isEmpty = { optionsResultFlow.value.data?.isEmpty() == true }

                    // The factory sets the first value. The reassignment below then recomputes it
                    // on every composition, so the error follows option loading.
                    val invalidFlow =
                            formManager.getOrPutErrorState(fieldInstance.id.toString()) {
                                MutableStateFlow(
                                        formManager.invalidSelect(fieldInstance, isEmpty()))
                            }
                    // Refreshes validity each time this composes, because whether the enum has
                    // options can change after the flow was first created.
                    invalidFlow.value = formManager.invalidSelect(fieldInstance, isEmpty())
                    FormSelect(
                            enabled = enabled,
                            selectedIds = selectedState,
                            label = fieldInstance.formFieldDefinition.name,
                            required = fieldInstance.formFieldDefinition.required,
                            stateFlowError = invalidFlow,
                            stateFlowResult = optionsResultFlow,
                            stateFlowText = MutableStateFlow<String>(""),
                            onValueChange = { newValue ->
                                if (enabled.value) {
                                    coroutineScope.launch {
                                        // The emptiness lambda is passed rather than its value, so
                                        // the update checks emptiness against the options present
                                        // at save time.
                                        updateSelect(formManager, fieldInstance, newValue, isEmpty)
                                    }
                                }
                            },
                            scrollState = scrollState
                    )
                }
                // The static image is loaded from the path in the definition each time this
                // composes; the second argument is passed as true.
                FormFieldDefinitionType.STATIC_IMAGE.id -> {
                    val imageBitmap =
                            formManager.createPreview(fieldInstance.formFieldDefinition.staticImagePath, true)
                    FormStaticImage(imageBitmap)
                }
                // Text and title come only from the definition; there is no instance state or
                // validation.
                FormFieldDefinitionType.STATIC_TEXT.id -> {
                    FormStaticText(
                            fieldInstance.formFieldDefinition.text,
                            fieldInstance.formFieldDefinition.title)
                }
                // Signature id and preview flows are keyed by the instance id, and the preview
                // lookup goes through the same attachment-bitmap store used by attachments.
                FormFieldDefinitionType.SIGNATURE.id -> {
                    val signatureIdFlow =
                            formManager.getOrPutSignatureState(fieldInstance.id) {
                                MutableStateFlow(fieldInstance.signature?.id)
                            }
                    val signaturePreviewFlow =
                            formManager.getOrPutAttachmentBitmapState(fieldInstance.id) {
                                MutableStateFlow(fieldInstance.signature?.preview)
                            }
                    val invalidFlow =
                            formManager.getOrPutErrorState(fieldInstance.id.toString()) {
                                MutableStateFlow(formManager.invalidSignature(fieldInstance))
                            }
                    val hint = fieldInstance.formFieldDefinition.name
                    // The hint colour is the theme primary at medium content alpha, used together
                    // with a 1 dp stroke.
                    val hintColor = MaterialTheme.colors.primary.copy(alpha = ContentAlpha.medium)
                    val hintThickness = 1.dp
                    FormSignature(
                            enabled = enabled,
                            text = hint,
                            color = hintColor,
                            strokeWidth = hintThickness,
                            isError = invalidFlow,
                            hasSignature = signatureIdFlow,
                            bitmapPreviewState = signaturePreviewFlow,
                            startSignature = {
                                startSignature(Bundle().apply {
                                    // The signature screen receives a fixed quality value and the
                                    // definition and instance ids, so its result can be matched to
                                    // this field.
                                    putInt("quality", 85)
                                    putLong("fieldDefinitionServerId",
                                            fieldInstance.formFieldDefinition.serverId)
                                    putLong("fieldInstanceId", fieldInstance.id)
                                })
                            },
                            deleteAttachment = {
                                deleteAttachment(fieldInstance)
                            },
                            onValueChange = { view ->
                                if (enabled.value) {
                                    // Bundles the shared enabled state, both ids and the drawn
                                    // view, so updateSignatureData can work with all of them
                                    // together.
                                    val signatureData = SignatureData(
                                            enabled,
                                            fieldInstance.formFieldDefinition.serverId,
                                            fieldInstance.id,
                                            view
                                    )
                                    // The update also gets the external files directory and the
                                    // shared in-progress list used across the whole form tree.
                                    coroutineScope.launch {
                                        updateSignatureData(formManager, signatureData, externalFilesDir,
                                                inProgress)
                                    }
                                }
                            },
                            content = { removeButtonForChild(index, true) }
                    )
                }
                // Text and number fields share one branch and differ only in keyboard options and
                // the singleLine flag.
                FormFieldDefinitionType.TEXT.id, FormFieldDefinitionType.NUMBER.id -> {
                    val emptyFlow = formManager.getOrPutEmptyState(fieldInstance.id.toString()) {
                        MutableStateFlow(formManager.emptyCheckbox(fieldInstance))
                    }
                    emptyFlow.collectAsState()
                    // NUMBER yields a numeric keyboard and true; anything else yields default
                    // options and false. The flag is passed as singleLine.
                    val (optionsParams, digitsOnly) = when (fieldInstance.formFieldDefinition?.type) {
                        FormFieldDefinitionType.NUMBER.id -> Pair(
                                KeyboardOptions(keyboardType = KeyboardType.Number), true)
                        else -> Pair((KeyboardOptions.Default), false)
                    }
                    // The text flow is keyed by instance id and seeded from the saved text value.
                    val textState = formManager.getOrPutTextState(fieldInstance.id) {
                        MutableStateFlow(fieldInstance.textValue)
                    }
                    val invalidFlow =
                            formManager.getOrPutErrorState(fieldInstance.id.toString()) {
                                MutableStateFlow(formManager.invalidText(fieldInstance))
                            }
                    FormText(
                            enabled = enabled,
                            label = fieldInstance.formFieldDefinition.name,
                            isError = invalidFlow,
                            text = textState,
                            onTrailingClick =
                            if (fieldInstance.formFieldDefinition.textRecognition) {
                                {
                                    // The trailing action exists only when the definition enables
                                    // text recognition. It sends the instance id so the recognized
                                    // text can be routed back to this field.
                                    startTextRecognition(Bundle().apply {
                                        putLong("fieldInstanceId", fieldInstance.id)
                                    })
                                }
                            } else {
                                null
                            },
                            keyboardOptions = optionsParams,
                            singleLine = digitsOnly,
                            onValueChange = { newValue ->
                                if (enabled.value) {
                                    coroutineScope.launch {
                                        // Each keystroke that reaches onValueChange starts a
                                        // separate save coroutine.
                                        saveText(formManager, fieldInstance, newValue)
                                    }
                                }
                            }
                    )
                }
                // A vehicle field holds zero or one id, taken from the instance's vehicle value.
                FormFieldDefinitionType.VEHICLE.id -> {
                    val selectedState: SnapshotStateList<Long> =
                            mutableStateListOf(*listOfNotNull(fieldInstance.vehicle).toTypedArray())
                    val invalidFlow =
                            formManager.getOrPutErrorState(fieldInstance.id.toString()) {
                                MutableStateFlow(formManager.invalidVehicle(fieldInstance))
                            }
                    // Vehicle options are loaded with the composition's coroutine scope.
                    val optionsResultFlow = formManager.loadVehicles(coroutineScope)
                    FormSelect(
                            enabled = enabled,
                            selectedIds = selectedState,
                            label = fieldInstance.formFieldDefinition.name,
                            required = fieldInstance.formFieldDefinition.required,
                            stateFlowError = invalidFlow,
                            stateFlowResult = optionsResultFlow,
                            stateFlowText = MutableStateFlow<String>(""),
                            onValueChange = { newValue ->
                                if (enabled.value) {
                                    coroutineScope.launch {
                                        updateVehicle(formManager, fieldInstance, newValue)
                                    }
                                }
                            },
                            scrollState = scrollState
                    )
                }
            } // Ends when
            // Called once per field with embedded = false. It draws nothing for attachment and
            // signature fields, whose button was already placed inside their own layout, and
            // nothing for fields that do not end a repeat instance.
            removeButtonForChild(index, false)
        }
    }
}

// Add repeat group instances logic

/**
 * Adds one more repeat item instance per its definition (so as many field instances as is the number of item's children)
 */
private fun addGroupInstances(fields:  MutableList<FormFieldInstance>, parentFieldInstance: FormFieldInstance?, formManager: FormManager, expansionState: MutableState<Boolean>) {
    // limit the amount of group instances
    val instancesCount: Int = fields.size
    // Number of child definitions per instance. With no parent definition it falls back to the
    // list size, which makes the instance count 1.
    val instanceChildrenCount: Int = (parentFieldInstance?.formFieldDefinition?.fieldDefinitions?.size ?: fields.size)
    // Integer division gives the current instance count. The add button is hidden when adding
    // would reach the limit: with maxGroupCount 3, group size 2 and 4 fields, 4 / 2 = 2 >= 2 hides
    // it, and the add below still runs, ending at 3 instances.
    if (instancesCount / instanceChildrenCount >= formManager.maxGroupCount() - 1) {
        expansionState.value = false
    }
    // Adds nothing once the instance count has reached maxGroupCount.
    if (instancesCount / instanceChildrenCount < formManager.maxGroupCount()) {
        // One new instance is created for each child definition, in definition order, so the list
        // stays in blocks that the modulo check in the remove button relies on.
        parentFieldInstance!!.formFieldDefinition.fieldDefinitions.forEach { fieldDefinition ->
            // Create a new field instance.
            FormFieldInstance().apply {
                // Parent and definition are set before create(), so the instance is created with
                // both assigned.
                this.parentFieldInstance = parentFieldInstance
                this.formFieldDefinition = fieldDefinition

                this.create()
                // Appending to the caller's list is what makes the new fields show up; for nested
                // groups this is the snapshot list built from the children.
                fields.add(this)
            }
        }
    }
    return
}

// End add instances logic

private fun launchAttachmentPicker(fieldInstance: FormFieldInstance, onStartAttachment: (Bundle) -> Unit) {
    // The bundle describes the picker request: a single item, the definition and instance ids, and
    // addToQueue false.
    Bundle().apply {
        putInt("maxCount", 1)
        putLong("fieldDefinitionServerId",
                fieldInstance.formFieldDefinition.serverId)
        putLong("fieldInstanceId", fieldInstance.id)
        putBoolean("addToQueue", false)
        // All five kind flags start true, and the branch below sets one or more of them back to
        // false.
        putBoolean("AUDIO", true)
        putBoolean("BINARY", true)
        putBoolean("PHOTO", true)
        putBoolean("TEXT", true)
        putBoolean("VIDEO", true)
        // IMAGE clears PHOTO, AUDIO clears AUDIO, VIDEO clears VIDEO and FILESYSTEM clears BINARY.
        // TEXT stays true in those four cases. Any other or null type clears all five.
        when (fieldInstance.formFieldDefinition.attachmentType) {
            FormFieldDefinition.AttachmentType.IMAGE ->
                putBoolean("PHOTO", false)
            FormFieldDefinition.AttachmentType.AUDIO ->
                putBoolean("AUDIO", false)
            FormFieldDefinition.AttachmentType.VIDEO ->
                putBoolean("VIDEO", false)
            FormFieldDefinition.AttachmentType.FILESYSTEM ->
                putBoolean("BINARY", false)
            else -> {
                putBoolean("AUDIO", false)
                putBoolean("BINARY", false)
                putBoolean("PHOTO", false)
                putBoolean("TEXT", false)
                putBoolean("VIDEO", false)
            }
        }
        // The bundle is handed to the callback from inside apply, after every key has been
        // written.
        onStartAttachment(this)
    }
}
