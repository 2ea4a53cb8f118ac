/*
 * Renders the detail of a visit card in one of two layouts, chosen by isReturnMode. In return
 * mode, one vertically scrolling column shows the lend form behind a collapsible header, then a
 * bold heading and the return form. Otherwise only the lend form is shown, and it is given the
 * scroll state directly. The composable holds no data of its own: every value, state flow and
 * callback it receives is passed on to VisitCardLend or VisitCardReturn, so attachment, signature,
 * text-recognition and submit actions go straight back to the caller. Lend views always get
 * lendFormInstances and the return view gets returnFormInstances.
 */
package cz.velverio.tg.app.main.visits.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cz.velverio.tg.app.R
import android.graphics.Bitmap
import android.os.Bundle
import cz.velverio.tg.app.dto.VisitIdentityDocumentSettingsDto
import cz.velverio.tg.app.main.visits.model.VisitLendUiState
import cz.velverio.tg.app.model.FormFieldInstance
import cz.velverio.tg.app.model.FormInstance
import cz.velverio.tg.app.model.Person
import cz.velverio.tg.app.repo.form.FormManager
import cz.velverio.tg.app.repo.scanner.Document
import cz.velverio.tg.app.repo.visit.entity.VisitCardWithVisits
import cz.velverio.tg.common.Result
import cz.velverio.tg.common.components.FormSelectOption
import cz.velverio.tg.common.components.ExpandableHeader
import cz.velverio.tg.common.prefs.Preferences
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow

/**
 * Composable function for Visit card detail.
 */
@Composable
fun VisitCardDetailScreen(
    preferences: Preferences,
    file: File?,
    visitCardWithVisits: () -> VisitCardWithVisits?,
    visitLendUiState: VisitLendUiState,
    showCompany: Boolean,
    showLicensePlate: Boolean,
    showPhoneNumber: Boolean,
    showEntryWeight: Boolean,
    visitIdentityDocumentSettings: VisitIdentityDocumentSettingsDto,
    showPersonType: Boolean,
    licensePlateStateFlow : StateFlow<String>,
    setLicensePlateTextRecognition : (recognizedLicensePlateText: String) -> Unit,
    personListStateFlow : StateFlow<Result<List<FormSelectOption<Person>>>>,
    isReturnMode : Boolean,
    lendFormInstances: List<FormInstance>?,
    returnFormInstances: List<FormInstance>?,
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
    returnCard: (String, Long, Int?, Int?) -> Job,
    ) {
        // Picks the layout. Both branches create a scroll state with rememberScrollState, but they
        // use it differently. In return mode it is attached to the outer Column and the child
        // views receive null. In lend-only mode it is passed to VisitCardLend. For example,
        // isReturnMode = false yields a single VisitCardLend holding scrollState, while true
        // yields two sections stacked in one scrolling column.
        if(isReturnMode){
            // Scroll state for a column
            val scrollState = rememberScrollState()

            // Main column with card detail details
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(scrollState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // FIRST FOR LEND CARD
                val isExpandedFirst = remember { mutableStateOf(false) }

                // ExpandableHeader receives the MutableState itself rather than its value, so it
                // can flip isExpandedFirst. The state starts as false, so the lend section is
                // collapsed when the return layout first appears. Because the state is created
                // with remember inside this branch, it resets to collapsed whenever the branch
                // leaves composition, such as when isReturnMode becomes false and then true again.
                ExpandableHeader(isExpandedFirst, stringResource(R.string.U4))

                // Reading .value here subscribes this scope to the state, so toggling the header
                // triggers recomposition that adds or removes the lend form below it.
                if (isExpandedFirst.value) {
                    // scrollState is null because the enclosing Column already scrolls vertically,
                    // leaving only one owner of a scroll state in this layout. Every other
                    // argument matches the lend-only branch, including inProgress and createVisit,
                    // so a visit can still be created from the expanded section.
                    VisitCardLend(
                        preferences = preferences,
                        scrollState = null,
                        file = file,
                        visitCardWithVisits = visitCardWithVisits,
                        visitLendUiState = visitLendUiState,
                        showCompany = showCompany,
                        showLicensePlate = showLicensePlate,
                        showPhoneNumber = showPhoneNumber,
                        showEntryWeight = showEntryWeight,
                        visitIdentityDocumentSettings = visitIdentityDocumentSettings,
                        showPersonType = showPersonType,
                        licensePlateStateFlow = licensePlateStateFlow,
                        setLicensePlateTextRecognition = setLicensePlateTextRecognition,
                        personListStateFlow = personListStateFlow,
                        formInstances = lendFormInstances,
                        formManager = formManager,
                        startAttachment = startAttachment,
                        startIdc = startIdc,
                        startSignature = startSignature,
                        startTextRecognition = startTextRecognition,
                        deleteAttachment = deleteAttachment,
                        createAttachmentPreview = createAttachmentPreview,
                        inProgress = inProgress,
                        createVisit = createVisit,
                        )

                    // The divider is drawn only together with the expanded lend form, separating
                    // it from the return heading. When collapsed, the heading follows the header
                    // directly.
                    Divider(color = Color.Black, thickness = 1.dp)
                }

                // SECOND FOR RETURN CARD
                Text(
                    text = stringResource(R.string.V4),
                    modifier = Modifier.padding(horizontal = 10.dp, vertical = 10.dp),
                    fontWeight = FontWeight.Bold
                )
                // The return section is always shown in return mode, whatever the header state.
                // Its showInputs flag follows showEntryWeight. It receives returnCard instead of
                // createVisit, and gets no preferences, person list or inProgress list. Its
                // scrollState is null for the same reason as the lend form above.
                VisitCardReturn(
                    scrollState = null,
                    file = file,
                    visitCardWithVisits = visitCardWithVisits,
                    showInputs = showEntryWeight,
                    forms = returnFormInstances,
                    formManager = formManager,
                    startAttachment = startAttachment,
                    startIdc = startIdc,
                    startSignature = startSignature,
                    startTextRecognition = startTextRecognition,
                    deleteAttachment = deleteAttachment,
                    createAttachmentPreview = createAttachmentPreview,
                    returnCard = returnCard
                )

            }

        }
        else{
            // Scroll state for a column
            val scrollState = rememberScrollState()

            // In lend-only mode there is no wrapping column, and VisitCardLend is handed the
            // scroll state. Only lendFormInstances are used, and returnFormInstances and
            // returnCard go unused in this branch.
            VisitCardLend(
                preferences = preferences,
                scrollState = scrollState,
                file = file,
                visitCardWithVisits = visitCardWithVisits,
                visitLendUiState = visitLendUiState,
                showCompany = showCompany,
                showLicensePlate = showLicensePlate,
                showPhoneNumber = showPhoneNumber,
                showEntryWeight = showEntryWeight,
                visitIdentityDocumentSettings = visitIdentityDocumentSettings,
                showPersonType = showPersonType,
                licensePlateStateFlow = licensePlateStateFlow,
                setLicensePlateTextRecognition = setLicensePlateTextRecognition,
                personListStateFlow = personListStateFlow,
                formInstances = lendFormInstances,
                formManager = formManager,
                startAttachment = startAttachment,
                startIdc = startIdc,
                startSignature = startSignature,
                startTextRecognition = startTextRecognition,
                deleteAttachment = deleteAttachment,
                createAttachmentPreview = createAttachmentPreview,
                inProgress = inProgress,
                createVisit = createVisit
            )
        }
}
