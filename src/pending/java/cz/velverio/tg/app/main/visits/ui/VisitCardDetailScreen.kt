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
import cz.velverio.tg.app.dto.VisitCardWithVisitsDto
import cz.velverio.tg.app.dto.VisitIdentityDocumentSettingsDto
import cz.velverio.tg.app.main.visits.model.VisitLendUiState
import cz.velverio.tg.app.repo.form.FormManager
import cz.velverio.tg.common.components.ExpandableHeader
import cz.velverio.tg.common.prefs.Preferences
import java.io.File
import kotlinx.coroutines.flow.StateFlow

/**
 * Composable function for Visit card detail.
 */
@Composable
fun VisitCardDetailScreen(
    preferences: Preferences,
    file: File?,
    visitCardWithVisits: () -> VisitCardWithVisitsDto?,
    visitLendUiState: VisitLendUiState,
    isFirstFlag: Boolean,
    isSecondFlag: Boolean,
    isThirdFlag: Boolean,
    isFourthFlag: Boolean,
    visitIdentityDocumentSettings: VisitIdentityDocumentSettingsDto,
    isFifthFlag: Boolean,
    licensePlateStateFlow : StateFlow<String?>,
    setLicensePlateTextRecognition : (recognizedLicensePlateText: String?) -> Unit,
    personListStateFlow : StateFlow<List<String?>>,
    isReturnMode : Boolean,
    licensePlateSuggestions: List<String>?,
    cardReturnsSuggestions: List<String>?,
    formManager: FormManager,
    startAttachment: (
        templateFieldId: String
    ) -> Unit,
    startIdc: (
        templateFieldId: String
    ) -> Unit,
    startSignature: (
        templateFieldId: String
    ) -> Unit,
    startTextRecognition: (
        templateFieldId: String
    ) -> Unit,
    deleteAttachment: (
        templateFieldId: String
    ) -> Unit,
    createAttachmentPreview: (
        templateFieldId: String
    ) -> Unit,
    inProgress: SnapshotStateList<String>,
    createVisit: (
        visitorUuids: String,
        company: String,
        notes: String,
        license: String,
        terminalVisits: String,
        visitCardUuids: String,
        barcode: String,
        mbCode: String,
        gscCode: String,
        lastName: String,
        firstName: String
    ) -> Unit,
    returnCard: (
        reportedLostVisitCardNumber: String,
        visitCardUuids: String,
        licensePlatesReturned: List<String>,
        visitCardsReturned: List<String>
    ) -> Unit,
    ) {
        // Return mode stacks a collapsible lend section above the return section, both in one
        // scrolling column. Otherwise only the lend form is shown.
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

                // The lend section starts collapsed on every new entry into this branch. The flag
                // is held with remember rather than rememberSaveable, so it is not kept across
                // configuration changes.
                ExpandableHeader(isExpandedFirst, stringResource(R.string.U4))

                // While collapsed, the lend form leaves the composition, so anything it keeps with
                // remember is dropped. Expanding it again starts that state fresh.
                if (isExpandedFirst.value) {
                    // The outer column already scrolls, so the lend form gets a null scroll state
                    // here. It then lays out inside that column instead of bringing its own scroll
                    // container.
                    VisitCardLend(
                        preferences = preferences,
                        scrollState = null,
                        file = file,
                        visitCardWithVisits = visitCardWithVisits,
                        visitLendUiState = visitLendUiState,
                        isFirstFlag = isFirstFlag,
                        isSecondFlag = isSecondFlag,
                        isThirdFlag = isThirdFlag,
                        isFourthFlag = isFourthFlag,
                        visitIdentityDocumentSettings = visitIdentityDocumentSettings,
                        isFifthFlag = isFifthFlag,
                        licensePlateStateFlow = licensePlateStateFlow,
                        setLicensePlateTextRecognition = setLicensePlateTextRecognition,
                        personListStateFlow = personListStateFlow,
                        licensePlateSuggestions = licensePlateSuggestions,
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

                    // The divider sits inside the expanded branch, so it separates the open lend
                    // form from the return heading. It disappears when the section is collapsed.
                    Divider(color = Color.Black, thickness = 1.dp)
                }

                // SECOND FOR RETURN CARD
                Text(
                    text = stringResource(R.string.V4),
                    modifier = Modifier.padding(horizontal = 10.dp, vertical = 10.dp),
                    fontWeight = FontWeight.Bold
                )
                // The return form is always shown in return mode, whatever the lend header's
                // state. It shares the same file, card data, form manager and field callbacks as
                // the lend form.
                visitCardReturn(
                    preferences = null,
                    file = file,
                    visitCardWithVisits = visitCardWithVisits,
                    isFourthFlag = isFourthFlag,
                    cardReturnsSuggestions = cardReturnsSuggestions,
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

            // Outside return mode the lend form is the whole screen. It gets its own scroll state
            // because no outer column wraps it here.
            VisitCardLend(
                preferences = preferences,
                scrollState = scrollState,
                file = file,
                visitCardWithVisits = visitCardWithVisits,
                visitLendUiState = visitLendUiState,
                isFirstFlag = isFirstFlag,
                isSecondFlag = isSecondFlag,
                isThirdFlag = isThirdFlag,
                isFourthFlag = isFourthFlag,
                visitIdentityDocumentSettings = visitIdentityDocumentSettings,
                isFifthFlag = isFifthFlag,
                licensePlateStateFlow = licensePlateStateFlow,
                setLicensePlateTextRecognition = setLicensePlateTextRecognition,
                personListStateFlow = personListStateFlow,
                licensePlateSuggestions = licensePlateSuggestions,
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
