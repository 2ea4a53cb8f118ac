/*
 * Builds the scrolling screen for filling in one form instance: a lazy column whose first item
 * renders the form's field instances through Form and whose second item holds the confirm and
 * cancel controls. FormInstanceScreen owns the UI state shared by the fields: an enabled flag, a
 * scroll state and a list of in-progress field ids. It threads that state, together with the form
 * manager and every launcher callback, down through buildFormLazyColumn and formFieldsItem
 * unchanged. Attachment, signature, text-recognition and startIdc flows are started only through
 * the passed lambdas, so this screen performs no navigation itself.
 */
package cz.velverio.tg.app.main.form.ui

import android.graphics.Bitmap
import android.os.Bundle
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cz.velverio.tg.app.main.visits.ui.Form
import cz.velverio.tg.app.model.FormFieldInstance
import cz.velverio.tg.app.repo.form.FormManager
import cz.velverio.tg.app.repo.form.dto.FormInstanceWithFormFieldInstanceList
import cz.velverio.tg.common.components.ConfirmOrCancel
import java.io.File

@Composable
fun FormInstanceScreen(
    scanMrzFile: File?,
    formInstanceWithFormFieldInstanceList: FormInstanceWithFormFieldInstanceList,
    formManager: FormManager,
    startAttachment: (Bundle) -> Unit,
    startIdc: (Long) -> Unit,
    startSignature: (Bundle) -> Unit,
    startTextRecognition: (Bundle) -> Unit,
    deleteAttachment: (FormFieldInstance) -> Unit,
    createAttachmentPreview: (formFieldInstance: FormFieldInstance) -> Bitmap?,
    confirm: () -> Unit,
    cancel: () -> Unit
) {
    // The flag starts true and is passed to Form as enabled; rememberSaveable keeps its value
    // across activity recreation, unlike the in-progress list below.
    val interactions = rememberSaveable { createBooleanState() }
    // This scroll state is created here but handed to Form rather than to the LazyColumn, which
    // scrolls with its own default list state.
    val scrollState = rememberScrollState()
    // This holds ids passed to Form as inProgress. Plain remember means the list starts empty
    // again after recreation, and SnapshotStateList makes additions and removals trigger
    // recomposition.
    val formFieldInstanceList = remember { SnapshotStateList<Long>() }

    // The container fills the screen. The whole form is a single lazy item, so all its fields are
    // composed together rather than lazily one by one.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
    ) {
        buildFormLazyColumn(
            list = formInstanceWithFormFieldInstanceList,
            scanMrzFile = scanMrzFile,
            interactions = interactions,
            formFieldInstanceList = formFieldInstanceList,
            manager = formManager,
            startAttachment = startAttachment,
            startIdc = startIdc,
            startSignature = startSignature,
            startTextRecognition = startTextRecognition,
            deleteAttachment = deleteAttachment,
            createAttachmentPreview = createAttachmentPreview,
            scrollState = scrollState,
            confirm = confirm,
            cancel = cancel,
        )
    }
}

/**
 * This is a fresh state holder with true as its initial value, so Form receives enabled = true
 * until something sets it to false.
 */
private fun createBooleanState(): MutableState<Boolean> = mutableStateOf(true)

/**
 * Exactly two lazy items are added, in order: the form section, then the confirm/cancel row. The
 * buttons therefore sit after the last field and scroll with the content.
 */
private fun LazyListScope.buildFormLazyColumn(
    list: FormInstanceWithFormFieldInstanceList,
    scanMrzFile: File?,
    interactions: MutableState<Boolean>,
    formFieldInstanceList: SnapshotStateList<Long>,
    manager: FormManager,
    startAttachment: (Bundle) -> Unit,
    startIdc: (Long) -> Unit,
    startSignature: (Bundle) -> Unit,
    startTextRecognition: (Bundle) -> Unit,
    deleteAttachment: (FormFieldInstance) -> Unit,
    createAttachmentPreview: (formFieldInstance: FormFieldInstance) -> Bitmap?,
    scrollState: ScrollState,
    confirm: () -> Unit,
    cancel: () -> Unit,
) {
    // Form section
    item {
        formFieldsItem(
            list = list,
            scanMrzFile = scanMrzFile,
            interactions = interactions,
            formFieldInstanceList = formFieldInstanceList,
            manager = manager,
            startAttachment = startAttachment,
            startIdc = startIdc,
            startSignature = startSignature,
            startTextRecognition = startTextRecognition,
            deleteAttachment = deleteAttachment,
            createAttachmentPreview = createAttachmentPreview,
            scrollState = scrollState,
        )
    }
    // Confirm cancel section
    item {
        confirmCancelItem(
            confirm = confirm,
            cancel = cancel,
            manager = manager,
        )
    }
}

@Composable
private fun LazyItemScope.formFieldsItem(
    list: FormInstanceWithFormFieldInstanceList,
    scanMrzFile: File?,
    interactions: MutableState<Boolean>,
    formFieldInstanceList: SnapshotStateList<Long>,
    manager: FormManager,
    startAttachment: (Bundle) -> Unit,
    startIdc: (Long) -> Unit,
    startSignature: (Bundle) -> Unit,
    startTextRecognition: (Bundle) -> Unit,
    deleteAttachment: (FormFieldInstance) -> Unit,
    createAttachmentPreview: (formFieldInstance: FormFieldInstance) -> Bitmap?,
    scrollState: ScrollState,
) {
    // The 16 dp padding applies only to the form section; the confirm/cancel item is not wrapped
    // in it.
    Column(modifier = Modifier.padding(16.dp)) {

        // The field list is cast to MutableList, so the list held by the wrapper object must be
        // mutable at runtime or the cast throws ClassCastException.
        Form(
                externalFilesDir = scanMrzFile,
                enabled = interactions,
                inProgress = formFieldInstanceList,
                fields = list.formFieldInstanceList as MutableList<FormFieldInstance>,
                formManager = manager,
                startAttachment = startAttachment,
                startIdc = startIdc,
                startSignature = startSignature,
                startTextRecognition = startTextRecognition,
                deleteAttachment = deleteAttachment,
                createAttachmentPreview = createAttachmentPreview,
                scrollState = scrollState
            )
    }
}

@Composable
private fun LazyItemScope.confirmCancelItem(
    confirm: () -> Unit,
    cancel: () -> Unit,
    manager: FormManager,
) {
    // manager.error() is evaluated each time this item composes, and its result is passed as
    // isError.
    ConfirmOrCancel(
        confirm = confirm, cancel = cancel, isError = manager.error(),
    )
}
