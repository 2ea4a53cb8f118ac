/*
 * A Compose form for lending a visit card. It prefills its fields from the first visit of the
 * card, checks them again on every recomposition, and passes the cleaned values to createVisit.
 * Text fields live in saveable state, except the license plate, which mirrors
 * licensePlateStateFlow and is written back through setLicensePlateTextRecognition. Scanned text
 * from DocumentField goes through a PublishSubject to IdParser, which fills the name and shows
 * DocumentScreen. When a visit already exists, every input is disabled and the lend button is not
 * drawn.
 */
package cz.velverio.tg.app.main.visits.ui

import android.graphics.Bitmap
import android.os.Bundle
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import cz.velverio.tg.app.R
import cz.velverio.tg.app.dto.VisitIdentityDocumentSettingsDto
import cz.velverio.tg.app.main.form.ui.DocumentScreen
import cz.velverio.tg.app.main.visits.model.PersonType
import cz.velverio.tg.app.main.visits.model.VisitLendUiState
import cz.velverio.tg.app.model.FormFieldInstance
import cz.velverio.tg.app.model.FormInstance
import cz.velverio.tg.app.model.Person
import cz.velverio.tg.app.repo.form.FormManager
import cz.velverio.tg.app.repo.scanner.Document
import cz.velverio.tg.app.repo.scanner.IdParser
import cz.velverio.tg.app.repo.visit.entity.VisitCardWithVisits
import cz.velverio.tg.common.Result
import cz.velverio.tg.common.components.DocumentField
import cz.velverio.tg.common.components.FormSelect
import cz.velverio.tg.common.components.FormSelectOption
import cz.velverio.tg.common.components.observeDocumentSubject
import cz.velverio.tg.common.prefs.Preferences
import io.reactivex.subjects.PublishSubject
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Calls visitCardWithVisits on each composition. It shows the lend button only for a new visit,
 * and waits for the Job returned by createVisit before marking itself idle again.
 */
@Composable
fun VisitCardLend(
  preferences: Preferences,
  scrollState: ScrollState?,
  file: File?,
  visitCardWithVisits: () -> VisitCardWithVisits?,
  visitLendUiState: VisitLendUiState,
  showCompany: Boolean,
  showLicensePlate: Boolean,
  showPhoneNumber: Boolean,
  showEntryWeight: Boolean,
  visitIdentityDocumentSettings: VisitIdentityDocumentSettingsDto,
  showPersonType: Boolean,
  licensePlateStateFlow: StateFlow<String>,
  setLicensePlateTextRecognition: (String) -> Unit,
  personListStateFlow: StateFlow<Result<List<FormSelectOption<Person>>>>,
  formInstances: List<FormInstance>?,
  formManager: FormManager,
  startAttachment: (Bundle) -> Unit,
  startIdc: (Long) -> Unit,
  startSignature: (Bundle) -> Unit,
  startTextRecognition: (Bundle) -> Unit,
  deleteAttachment: (FormFieldInstance) -> Unit,
  createAttachmentPreview: (FormFieldInstance) -> Bitmap?,
  inProgress: SnapshotStateList<Long>,
  createVisit: (
    personType: String,
    name: String?, licensePlate: String?,
    company: String?, phone: String?,
    entryWeight: Int?,
    personId: Long?, explicitHostName: String?, explicitHostSurname: String?,
    formInstanceIds: List<Long>?,
    document: Document?,
  ) -> Job?,
) {
  // prefill from the latest visit of the card
  val visit = visitCardWithVisits()?.visits?.firstOrNull()
  // Data
  var name by rememberSaveable { mutableStateOf(visit?.name ?: "") }
  // Reassigned by the blank check below on every composition before anything reads it, so this
  // starting value never shows.
  var nameError by remember { mutableStateOf(true) }
  var nameChars50 by remember { mutableStateOf(false) }

  // The plate has no local state. Typed edits go out through setLicensePlateTextRecognition, and
  // recognized or typed text comes back through this flow, so both share one source.
  val licensePlate by licensePlateStateFlow.collectAsState("")
  // Set true or false together with the name and company errors by the all-blank check.
  var licensePlateError by remember { mutableStateOf(true) }
  var licensePlateChars50 by remember { mutableStateOf(false) }

  // Prefilled from the visit's company, or empty when there is no visit.
  var company by rememberSaveable { mutableStateOf(visit?.company ?: "") }
  var companyError by remember { mutableStateOf(true) }
  var companyChars50 by remember { mutableStateOf(false) }

  var phoneNumber by rememberSaveable { mutableStateOf(visit?.phoneNumber ?: "") }
  // Phone is optional, so only a format error exists for it, recomputed on each composition.
  var phoneNumberError by remember { mutableStateOf(false) }

  // Kept as text so partial or empty input can be shown. It becomes an Int only when it is sent.
  var entryWeight by rememberSaveable { mutableStateOf(visit?.entryWeight?.toString() ?: "") }
  var entryWeightError by remember { mutableStateOf(false) }

  // Host name and surname are prefilled from the visit and used only when the person type is
  // EXPLICIT.
  var explicitHostNameValue by rememberSaveable { mutableStateOf(visit?.hostFirstName ?: "") }
  var explicitHostNameError by remember { mutableStateOf(false) }
  var explicitHostSurnameValue by rememberSaveable { mutableStateOf(visit?.hostLastName ?: "") }
  var explicitHostSurnameError by remember { mutableStateOf(false) }

  // Starts null even when a visit exists. The missing-person check ignores that case because
  // isVisit is then true.
  var personSelected by rememberSaveable { mutableStateOf<Person?>(null) }
  var namePersonError by remember { mutableStateOf(false) }

  // New forms start with PERSON, which shows the person picker instead of the host name fields.
  var personTypeValue by rememberSaveable { mutableStateOf(PersonType.PERSON) }
  val setPersonType: (PersonType) -> Unit = { personTypeValue = it }

  val coroutineScope = rememberCoroutineScope()

  // false while a visit is being created
  var isIdle by rememberSaveable { mutableStateOf(true) }
  // an existing visit is shown read-only
  var isVisit by rememberSaveable { mutableStateOf(visit != null) }
  // Captured once. This function never writes this MutableState, so isIdle turning false during
  // createVisit does not change it. FormSelect and Form receive the state object itself.
  val isEditable = rememberSaveable { mutableStateOf(isIdle && !isVisit) }

  // Validators
  val isAllBlank = { name.isBlank() && company.isBlank() && licensePlate.isBlank() }
  // Limits of 50 characters drive only WrongFormatField. A 51-character name shows the format
  // hint, but nameError stays false because the name is not blank.
  val isNameWrong = { name.length > 50 }
  val isLicensePlateWrong = { licensePlate.length > 50 }
  val isCompanyWrong = { company.length > 50 }
  // True only for a new visit of type PERSON whose selected person has no positive serverId. A
  // person with serverId 0 counts as missing.
  val isPersonMissing = { isPersonUnregistered(isVisit, personTypeValue, personSelected) }
  // Checked only for EXPLICIT hosts: the name must be non-blank and at most 50 characters, and the
  // surname below follows the same rule.
  val isExplicitHostNameWrong = { explicitHostNameValue.isBlank() || explicitHostNameValue.length > 50 }
  val isExplicitHostSurnameWrong = { explicitHostSurnameValue.isBlank() || explicitHostSurnameValue.length > 50 }

  // Returns a (name, surname) pair so each host field gets its own error. Other person types
  // always yield (false, false).
  val isExplicitHostWrong = {
    if (personTypeValue == PersonType.EXPLICIT) {
      isExplicitHostNameWrong() to isExplicitHostSurnameWrong()
    } else {
      false to false
    }
  }

  // Combines the person and host checks. For example, EXPLICIT with a blank surname gives (false,
  // true), so this returns true.
  val isAnyError = { isPersonMissing() || isExplicitHostWrong().toList().contains(true) }

  // Allows an optional leading plus followed by digits, or an empty string. "+420123" passes,
  // while "+" alone, "12 34" and any 21-digit value fail.
  val isPhoneNumberWrong = { !Regex("^(\\+?[0-9]+)?\$").matches(phoneNumber) || phoneNumber.length > 20 }
  // Digits only, and the empty string is allowed, so the field is optional. A value that does not
  // fit in an Int, such as "9999999999", fails here.
  val isWeightWrong = { !Regex("^([0-9]+)?\$").matches(entryWeight) || entryWeight.length > 20 || (entryWeight.isNotEmpty() && entryWeight.toIntOrNull() == null) }

  // Held with plain remember, so unlike the name it is lost when saved state is restored.
  var documentValue by remember { mutableStateOf<Document?>(null) }

  // Any one of name, company or plate being non-blank clears all three required errors, and all
  // blank flags all three. The plate counts even when its field is hidden.
  if (isAllBlank()) {
    nameError = true
    companyError = true
    licensePlateError = true
  } else {
    nameError = false
    companyError = false
    licensePlateError = false
  }
  // Each host field takes its own half of the pair.
  val (hostNameWrong, hostSurnameWrong) = isExplicitHostWrong()
  explicitHostNameError = hostNameWrong
  explicitHostSurnameError = hostSurnameWrong
  nameChars50 = isNameWrong()
  licensePlateChars50 = isLicensePlateWrong()
  companyChars50 = isCompanyWrong()
  // Recomputed here on every composition, so the value set in FormSelect's onValueChange is
  // replaced on the next pass.
  namePersonError = isPersonMissing()
  phoneNumberError = isPhoneNumberWrong()
  entryWeightError = isWeightWrong()

  // Remembered so the same subject outlives recompositions. DocumentField emits into it and
  // observeDocumentSubject consumes it.
  val subject = remember {
    PublishSubject.create<String>()
  }

  // Raw text from DocumentField. While it is non-empty, the name field and everything below it are
  // not drawn.
  var property by rememberSaveable { mutableStateOf("") }
  // A state holding the reset lambda. DocumentField's callback stores the same reset again before
  // saving input, and the parser callback calls it to bring the fields back.
  var clearProperty by remember { mutableStateOf<() -> Unit>({ property = "" }) }

  // parses the scanned document and fills in the visitor's name
  subject.observeDocumentSubject {
    val parsedDocument = IdParser.parse(it)
    // Only parsed data changes the name: both parts are lowercased and then titlecased, so "ABC"
    // and "DEF" become "Abc Def".
    parsedDocument.data?.let { d ->
      name = "${d.firstName.lowercase().replaceFirstChar { it.titlecase() }} ${d.lastName.lowercase().replaceFirstChar { it.titlecase() }}"
    }
    // Stored even when parsing gave no data. DocumentScreen then stays hidden because it needs
    // data.
    documentValue = parsedDocument
    // Emptying property makes the regular fields render again, now showing the parsed name.
    clearProperty()
  }

  // Scrolls only when a ScrollState is given; otherwise the column takes its full height without
  // its own scrolling.
  Column(
    modifier = Modifier
      .fillMaxHeight()
      .let { if (scrollState === null) it else it.verticalScroll(scrollState) }
      .padding(16.dp),
    horizontalAlignment = Alignment.Start
  ) {
    val focusManager = LocalFocusManager.current
    // Remembered so the same requester is handed to DocumentField on every recomposition.
    val focusFirst = remember { FocusRequester() }

    // Gets the Bluetooth pairing preference. Its change callback stores each scanned or typed
    // value in property.
    DocumentField(preferences.isAllowBluetoothPairing, property, {
      clearProperty = { property = "" }
      property = it
    }, subject, focusFirst)

    if (property.isNotEmpty()) {
      // draw nothing, this will be managed by callback from parser
    } else {
      // Disabled for an existing visit. Next on the keyboard moves focus to the following field.
      OutlinedTextField(
        value = name,
        onValueChange = {
          name = it
        },
        modifier = Modifier.fillMaxWidth(),
        enabled = !isVisit,
        isError = nameError,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
        keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Next) }),
        label = { Text(stringResource(R.string.visits_name)) },
        singleLine = true
      )

      // This hint and RequiredField below never show together, because a name over 50 characters
      // is not blank.
      if (nameChars50) {
        WrongFormatField()
      }

      if (nameError) {
        RequiredField()
      }
      CustomSpacer()

      // Document details appear only after a scan has produced parsed data.
      documentValue?.data?.let {
        DocumentScreen(
          it,
          visitIdentityDocumentSettings
        )
      }

      // The trailing Scan button starts text recognition with an empty Bundle and is disabled for
      // an existing visit.
      if (showLicensePlate) {
        OutlinedTextField(
          value = licensePlate,
          onValueChange = {
            setLicensePlateTextRecognition(it)
          },
          modifier = Modifier.fillMaxWidth(),
          enabled = !isVisit,
          isError = licensePlateError,
          keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
          keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Next) }),
          label = { Text(stringResource(R.string.visits_license_plate)) },
          trailingIcon = {
            Button(
              onClick = { startTextRecognition(Bundle()) },
              modifier = Modifier.offset(x = (-5).dp),
              enabled = !isVisit
            ) {
              Text(stringResource(R.string.visits_scan))
            }
          },
          singleLine = true
        )

        if (licensePlateChars50) {
          WrongFormatField()
        }

        if (licensePlateError) {
          RequiredField()
        }
        CustomSpacer()
      }

      // Company follows the same required and 50-character rules as the name.
      if (showCompany) {
        OutlinedTextField(
          value = company,
          onValueChange = {
            company = it
          },
          modifier = Modifier.fillMaxWidth(),
          enabled = !isVisit,
          isError = companyError,
          keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
          keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Next) }),
          label = { Text(stringResource(R.string.visits_company)) },
          singleLine = true
        )

        if (companyChars50) {
          WrongFormatField()
        }

        if (companyError) {
          RequiredField()
        }
        CustomSpacer()
      }

      if (showPhoneNumber) {
        OutlinedTextField(
          value = phoneNumber,
          onValueChange = {
            phoneNumber = it
          },
          modifier = Modifier.fillMaxWidth(),
          enabled = !isVisit,
          keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Phone,
            imeAction = ImeAction.Next
          ),
          keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Next) }),
          label = { Text(stringResource(R.string.visits_phone_number)) },
          singleLine = true
        )

        // No RequiredField here because an empty phone number passes the check.
        if (phoneNumberError) {
          WrongFormatField()
        }

        CustomSpacer()
      }

      if (showEntryWeight) {
        OutlinedTextField(
          value = entryWeight,
          onValueChange = {
            entryWeight = it
          },
          modifier = Modifier.fillMaxWidth(),
          enabled = !isVisit,
          keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number, imeAction = ImeAction.Next
          ),
          keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Next) }),
          label = { Text(stringResource(R.string.visits_entry_weight)) }
        )

        // Shown for non-digits, more than 20 characters, or digits too large for an Int.
        if (entryWeightError) {
          WrongFormatField()
        }
        CustomSpacer()
      }

      // One radio row per PersonType entry. A row click is ignored for an existing visit, and the
      // RadioButton itself is disabled then.
      if (showPersonType) {
        PersonType.entries.forEach { type ->
          Row(
            modifier = Modifier
              .fillMaxWidth()
              .selectable(
                selected = type == personTypeValue, onClick = {
                  if (!isVisit) {
                    setPersonType(type)
                  }
                }
              ), verticalAlignment = Alignment.CenterVertically
          ) {
            RadioButton(
              selected = type == personTypeValue,
              onClick = { setPersonType(type) },
              enabled = !isVisit
            )
            // The label is read from the type's labelRes through the current Context.
            Text(
              text = LocalContext.current.getString(type.labelRes),
              modifier = Modifier.padding(start = 16.dp),
              style = MaterialTheme.typography.body1.merge()
            )
          }
        }
        CustomSpacer()
      }

      if (personTypeValue == PersonType.PERSON) {
        // Preselects the visit's personId when there is one. The error flow is a new
        // MutableStateFlow on each composition, carrying the current namePersonError.
        FormSelect(
          isEditable,
          visit?.personId?.let { mutableStateListOf(it) },
          stringResource(id = R.string.visits_person),
          stateFlowError = MutableStateFlow(namePersonError),
          stateFlowResult = personListStateFlow,
          stateFlowText = visitLendUiState.personTypeFlow,
          scrollState = scrollState,
          onValueChange = {
            personSelected = it.firstOrNull()?.obj
            namePersonError = personSelected == null
          }
        )

        if (namePersonError) {
          RequiredField()
        }
      } else if (personTypeValue == PersonType.EXPLICIT) {
        // Host fields appear only for EXPLICIT. Any other type shows neither block.
        OutlinedTextField(
          value = explicitHostNameValue,
          onValueChange = {
            explicitHostNameValue = it
          },
          modifier = Modifier.fillMaxWidth(),
          enabled = !isVisit,
          isError = explicitHostNameError,
          label = { Text(stringResource(R.string.visits_host_first_name)) }
        )

        if (explicitHostNameError) {
          RequiredField()
        }
        CustomSpacer()

        OutlinedTextField(
          value = explicitHostSurnameValue,
          onValueChange = {
            explicitHostSurnameValue = it
          },
          modifier = Modifier.fillMaxWidth(),
          enabled = !isVisit,
          isError = explicitHostSurnameError,
          label = { Text(stringResource(R.string.visits_host_last_name)) }
        )

        if (explicitHostSurnameError) {
          RequiredField()
        }
      }

      CustomSpacer()

      // Draws one Form per instance that has a non-empty field list. All of them share the
      // in-progress list and fall back to a fresh ScrollState when none is given.
      formInstances?.forEach { formInstance ->
        formInstance.fields?.let { list ->
          if (list.isNotEmpty()) {
            Form(
              file,
              isEditable,
              inProgress,
              fields = list,
              formManager = formManager,
              startAttachment = startAttachment,
              startIdc = startIdc,
              startSignature = startSignature,
              startTextRecognition = startTextRecognition,
              deleteAttachment = deleteAttachment,
              createAttachmentPreview = createAttachmentPreview,
              scrollState = scrollState ?: rememberScrollState(),
            )
          }
        }
      }

      // Only a new visit gets the lend button.
      if (!isVisit) {
        // Every field check must pass and no upload may be in progress. The FormManager error flow
        // is collected only in this branch, so a form error can disable the button only after
        // every other check has passed.
        val isButtonEnabled = if (
          isIdle && inProgress.isEmpty() && !isAllBlank() && !isNameWrong() && !isLicensePlateWrong() &&
          !isCompanyWrong() && !isAnyError() && !isPhoneNumberWrong() && !isWeightWrong()
        ) {
          val formError by formManager.error().collectAsState(false)
          !formError
        } else {
          false
        }

        Button(
          onClick = {
            coroutineScope.launch {
              // Turning idle off disables the button until the Job is joined, which stops double
              // submits.
              isIdle = false

              // Blank text goes out as null, and text is trimmed only after the blank check.
              // Weight "007" is sent as 7. Digits beyond Int range fail the weight check, so the
              // button stays disabled for them.
              createVisit(
                personTypeValue.key,
                name.takeIf { it.isNotBlank() }?.trim(),
                licensePlate.takeIf { it.isNotBlank() }?.trim(),
                company.takeIf { it.isNotBlank() }?.trim(),
                phoneNumber.takeIf { it.isNotBlank() }?.trim(),
                entryWeight.takeIf { it.isNotBlank() }?.trim()?.toIntOrNull(),
                personSelected?.serverId?.takeIf { it > 0 }, // personId, if any
                explicitHostNameValue.takeIf { personTypeValue == PersonType.EXPLICIT }?.trim(),
                explicitHostSurnameValue.takeIf { personTypeValue == PersonType.EXPLICIT }?.trim(),
                formInstances?.map { it.id },
                documentValue
              )?.join()
              // Runs right away when createVisit returns null, since join is then skipped.
              isIdle = true
            }
          },
          modifier = Modifier.fillMaxWidth(),
          enabled = isButtonEnabled
        ) {
          Text(stringResource(R.string.visits_lend))
        }
      }
    }
  }
}

/**
 * A null person, or a serverId of 0 or less, becomes null through takeIf, so a new PERSON visit
 * counts as missing its person.
 */
private fun isPersonUnregistered(
  isVisit: Boolean,
  personTypeValue: PersonType,
  personSelected: Person?,
) = !isVisit && personTypeValue == PersonType.PERSON && personSelected?.serverId?.takeIf { it > 0 } == null
