package cz.velverio.tg.app.main.visits

import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cz.velverio.tg.app.R
import cz.velverio.tg.app.dao.FormDefinitionDao
import cz.velverio.tg.app.dao.FormFieldInstanceDao
import cz.velverio.tg.app.dao.FormInstanceDao
import cz.velverio.tg.app.dao.PersonDao
import cz.velverio.tg.app.dto.VisitIdentityDocumentSettingsDto
import cz.velverio.tg.app.main.visits.model.PersonType
import cz.velverio.tg.app.main.visits.model.VisitLendUiState
import cz.velverio.tg.app.model.FormDefinition
import cz.velverio.tg.app.model.FormInstance
import cz.velverio.tg.app.model.Person
import cz.velverio.tg.app.model.person.PersonManager
import cz.velverio.tg.app.repo.form.FormManager
import cz.velverio.tg.app.repo.queue.Enqueuer
import cz.velverio.tg.app.repo.scanner.Document
import cz.velverio.tg.app.repo.visit.VisitManager
import cz.velverio.tg.app.repo.visit.entity.Visit
import cz.velverio.tg.app.repo.visit.entity.VisitCardWithVisits
import cz.velverio.tg.common.Result
import cz.velverio.tg.common.components.FormSelectOption
import cz.velverio.tg.common.prefs.Preferences
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Lends a visit card to a visitor (creates a visit) and takes it back (closes the visit), with the
 * entry or return forms configured in the tenant settings.
 */
class VisitCardDetailViewModel(
    private val formDefinitionDao: FormDefinitionDao,
    private val formInstanceDao: FormInstanceDao,
    private val formFieldInstanceDao: FormFieldInstanceDao,
    private val personDao: PersonDao,
    private val personManager: PersonManager,
    private val visitManager: VisitManager,
    private val enqueuer: Enqueuer,
    private val formManager: FormManager,
    private val preferences: Preferences
) : ViewModel() {

    // form definitions configured for this step (entry or return), null while loading
    private val availableFormDefinitions = MutableStateFlow<List<FormDefinition>?>(null)

    // form definitions chosen for this visit, null until chosen
    private val formDefinitions = MutableStateFlow<List<FormDefinition>?>(null)

    // form instances created for the chosen definitions
    private val formInstances = MutableStateFlow<List<FormInstance>?>(null)

    private val recognizedText = MutableStateFlow("")

    private val lendUiState = VisitLendUiState()

    // ids of the form field instances whose attachment or signature is being saved
    private val lendItems: SnapshotStateList<Long> = mutableStateListOf()

    private var personOptions: StateFlow<Result<List<FormSelectOption<Person>>>>? = null

    private var visitCardWithVisits: VisitCardWithVisits? = null

    fun getPreferences(): Preferences = preferences

    fun getFormManager(): FormManager = formManager

    fun getLendUiState(): VisitLendUiState = lendUiState

    fun getLendItems(): SnapshotStateList<Long> = lendItems

    fun getAvailableFormDefinitions(): StateFlow<List<FormDefinition>?> = availableFormDefinitions

    fun getSelectedFormDefinitions(): StateFlow<List<FormDefinition>?> = formDefinitions

    fun getFormInstancesFlow(): StateFlow<List<FormInstance>?> = formInstances

    fun getRecognizedText(): StateFlow<String> = recognizedText

    fun getVisitCardWithVisits(): VisitCardWithVisits? = visitCardWithVisits

    fun isCompanyShown(): Boolean = preferences.isVisitCompanyEnabled

    fun isLicensePlateShown(): Boolean = preferences.isVisitLicensePlateEnabled

    fun isPhoneNumberShown(): Boolean = preferences.isVisitPhoneNumberEnabled

    fun isEntryWeightShown(): Boolean = preferences.isVisitWeightEnabled

    fun isPersonTypeShown(): Boolean = preferences.isExplicitVisitsEnabled

    fun getVisitIdentityDocumentSettings() = VisitIdentityDocumentSettingsDto(
        documentTypeEnabled = preferences.isVisitDocumentTypeEnabled,
        issuingCountryEnabled = preferences.isVisitIssuingCountryEnabled,
        documentNumberEnabled = preferences.isVisitDocumentNumberEnabled,
        nationalityEnabled = preferences.isVisitNationalityEnabled,
        dateOfBirthEnabled = preferences.isVisitDateOfBirthEnabled,
        dateOfExpiryEnabled = preferences.isVisitDateOfExpiryEnabled
    )

    fun loadPersons() {
        personOptions = formManager.loadPersons()
    }

    fun getPersonOptions(): StateFlow<Result<List<FormSelectOption<Person>>>> =
        personOptions ?: formManager.loadPersons().also { personOptions = it }

    fun setLicensePlateTextRecognition(text: String) {
        recognizedText.value = text
    }

    /**
     * Loads the card and the form definitions of the step: the entry forms for a card without a
     * visit, the return forms for a card with one. With at most one definition it is chosen at
     * once, otherwise the user picks one.
     */
    fun loadFormDefinitions(cardServerId: Long, hasServerId: Boolean) = viewModelScope.launch {
        val definitions = withContext(Dispatchers.IO) {
            visitCardWithVisits = enqueuer.visitDao.getVisitCardByServerId(cardServerId)
            val serverIds = (if (hasServerId) preferences.alternateLongList else preferences.longList).orEmpty()
            formDefinitionDao.loadByServerIds(serverIds).blockingGet()
        }
        availableFormDefinitions.value = definitions
        if (definitions.size <= 1) {
            selectFormDefinitions(definitions)
        }
    }

    fun selectFormInstance(formDefinition: FormDefinition) = selectFormDefinitions(listOf(formDefinition))

    private fun selectFormDefinitions(definitions: List<FormDefinition>) = viewModelScope.launch {
        val instances = withContext(Dispatchers.IO) {
            definitions.mapNotNull {
                formManager.getOrCreateFormInstanceFromFormDefinition(it.serverId, null).data?.formInstance
            }
        }
        formInstances.value = instances
        formDefinitions.value = definitions
    }

    /**
     * Deletes the form instances made for this visit that were not sent, and forgets the choice.
     */
    fun cancelSelectedFormInstance(): Job = viewModelScope.launch {
        val instances = formInstances.value
        formInstances.value = null
        formDefinitions.value = null
        withContext(Dispatchers.IO) {
            instances?.filter { it.queuedAt == null }?.forEach { formInstanceDao.deleteInstance(it) }
        }
    }

    fun updateRecognizedText(fieldInstanceId: Long, text: String) = viewModelScope.launch {
        formManager.updateTextRecognized(fieldInstanceId, text)
    }

    fun updateSignature(bundle: Bundle, dir: File?) = viewModelScope.launch {
        formManager.updateSignature(bundle, dir, lendItems)
    }

    /**
     * Stores the new visit of the card and enqueues its upload with the entry forms.
     */
    fun createVisit(
        containerContext: Context,
        cardServerId: Long,
        formDefinitions: List<FormDefinition>,
        personType: String,
        name: String?,
        licensePlate: String?,
        company: String?,
        phone: String?,
        entryWeight: Int?,
        personId: Long?,
        explicitHostName: String?,
        explicitHostSurname: String?,
        document: Document?,
        onDone: () -> Unit
    ): Job = viewModelScope.launch {
        val now = System.currentTimeMillis()
        val data = document?.data
        val visit = Visit(
            visitCardServerId = cardServerId,
            _type = PersonType.entries.first { it.key == personType },
            version = 0,
            name = name,
            licensePlate = licensePlate,
            company = company,
            phoneNumber = phone,
            entryWeight = entryWeight,
            checkInOccurred = now,
            expectedCheckOut = now + preferences.maximumVisitDuration,
            personId = personId,
            hostFirstName = explicitHostName,
            hostLastName = explicitHostSurname,
            documentType = data?.type,
            documentNumber = data?.documentNumber,
            country = data?.country,
            nationality = data?.nationality,
            dateOfBirth = data?.birthday,
            dateOfExpiration = data?.expiration
        )
        val localId = withContext(Dispatchers.IO) { enqueuer.visitDao.insertVisitSuspending(visit) }
        enqueuer.createVisit(visit.copy(id = localId), formInstances.value.orEmpty())
        onDone()
    }

    /**
     * Closes the current visit of the card at the given return time and enqueues the update with
     * the return forms.
     */
    fun returnCard(
        containerContext: Context,
        cardServerId: Long,
        returnTimeText: String,
        returnTime: Long,
        returnWeight: Int?,
        remainder: Int?,
        formDefinitions: List<FormDefinition>,
        onDone: () -> Unit
    ): Job = viewModelScope.launch {
        val visit = withContext(Dispatchers.IO) {
            enqueuer.visitDao.getVisitCardByServerId(cardServerId)?.visits?.firstOrNull()
        } ?: return@launch
        val closed = visit.copy(checkOutOccurred = returnTime, returnWeight = returnWeight)
        withContext(Dispatchers.IO) { enqueuer.visitDao.updateVisit(closed) }
        enqueuer.closeVisit(closed, formInstances.value.orEmpty())
        onDone()
    }

    companion object {
        private val TAG = VisitCardDetailViewModel::class.java.simpleName

        /**
         * Label of a document type read by IdParser: "ID" is an identity card, "P<"/"PP" a passport.
         */
        fun documentTypeResId(type: String): Int =
            if (type.lowercase(Locale.ROOT) == "id") R.string.document_type_identity_card else R.string.document_type_passport

        /**
         * Dates in the machine-readable zone are written as yyMMdd.
         */
        fun parseFormat() = SimpleDateFormat("yyMMdd", Locale.ROOT)

        fun displayFormat() = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
    }
}
