/*
 * Renders a form row for one attachment: a wide button that starts attaching, shows a check mark
 * once the attachment-id flow holds a value and an error mark while the error flow is true, plus
 * an optional preview button and a caller-supplied extra button. The preview button opens a dialog
 * whose body is a bitmap built by the caller, and tapping that bitmap while enabled deletes the
 * attachment and closes the dialog. Dialog visibility lives in one remembered MutableState that
 * the small helpers flip. The enabled state is shared with the caller, so disabling it from
 * outside blocks both starting and deleting.
 */
package cz.velverio.tg.common.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Preview
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import cz.velverio.tg.common.R
import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.icons.filled.Image as ImageIcon
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cz.velverio.tg.common.customFontFamily
import kotlinx.coroutines.flow.StateFlow

private val previewIcon: @Composable RowScope.() -> Unit = { Icon(imageVector = Icons.Default.Preview, contentDescription = null, modifier = Modifier.size(ButtonDefaults.IconSize)) }

private val checkIcon: @Composable RowScope.() -> Unit = { Icon(imageVector = Icons.Default.Check, contentDescription = null, modifier = Modifier.size(ButtonDefaults.IconSize)) }

private val previewText = @Composable { Text(text = "Preview") }

private val repeatButton = @Composable {
    FormRepeatModifier(
        Color(0xFFE91E63),
        text = stringResource(id = R.string.cancel),
        true,
        onClick = { }
    )
}

@Composable
fun FormAttachment(
    enabled: MutableState<Boolean>,
    text: String,
    isError: StateFlow<Boolean>,
    hasAttachment: StateFlow<Long?>,
    startAttachment: () -> Unit,
    deleteAttachment: () -> Unit,
    createAttachmentPreview: () -> Bitmap?,
    repeatButton: (@Composable () -> Unit)? = null,
) {
    // collectAsState on a StateFlow starts from the flow's current value, so an attachment id that
    // already exists shows the check mark and preview button on the first frame.
    val attachmentId = hasAttachment.collectAsState()
    val errorState = isError.collectAsState()
    // Remembered, so the dialog stays open across recompositions until a dismiss, the confirm
    // button or a delete sets it back to false.
    val isDialogOpen = remember { mutableStateOf(false) }

    Column {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            // The click handler reads enabled itself as well, so startAttachment runs only if the
            // state is true at the moment of the tap.
            Button(
                onClick = { startAttachmentIfEnabled(enabled, startAttachment) },
                modifier = Modifier
                    .weight(1f),
                enabled = enabled.value,
            ) {
                ButtonContent(
                    text = text,
                    attachmentId = attachmentId,
                    isError = errorState,
                )
            }
            // The preview button appears only when an attachment id exists; with null there is
            // nothing to preview.
            if (attachmentId.getAttachmentId() != null) {
                Button(
                    onClick = { showDialog(isDialogOpen) },
                ) {
                    previewIcon()
                }
            }
            // Null by default, in which case nothing extra is drawn in the row.
            repeatButton?.invoke()
        }
    }

    // The title slot holds the preview and the dismiss slot only a plain label, so the dialog
    // closes through the confirm button, an outside dismiss or a delete from the preview.
    if (isDialogOpen.value) {
        AlertDialog(
            onDismissRequest = { dismissDialog(isDialogOpen) },
            confirmButton = { DialogConfirmButton(isDialogOpen) },
            dismissButton = {
                previewText()
            },
            title = {
                AttachmentPreview(
                    createAttachmentPreview = createAttachmentPreview,
                    enabled = enabled,
                    deleteAttachment = deleteAttachment,
                    isDialogOpen = isDialogOpen,
                )
            },
        )
    }
}

private fun State<Long?>.getAttachmentId(): Long? {
    return value
}

private fun State<Boolean>.isError(): Boolean {
    return value
}

private fun startAttachmentIfEnabled(enabled: MutableState<Boolean>, startAttachment: () -> Unit) {
    if (enabled.value) startAttachment()
}

/**
 * Lays out the check icon, the centred label taking the remaining width, then the error icon; both
 * icons are optional, so the label stays centred in whatever space they leave.
 */
@Composable
private fun RowScope.ButtonContent(
    text: String,
    attachmentId: State<Long?>,
    isError: State<Boolean>,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (attachmentId.getAttachmentId() != null) {
            Icon(
                Icons.Filled.Check,
                contentDescription = null,
                modifier = Modifier
                    .size(ButtonDefaults.IconSize)
            )
        }
        Text(
            text = text,
            modifier = Modifier
                .weight(1f),
            fontFamily = customFontFamily,
            textAlign = TextAlign.Center,
        )
        if (isError.isError()) {
            FormErrorIcon()
        }
    }
}

/**
 * Opening and the two closing helpers only write the shared flag; the recomposition that write
 * triggers is what shows or removes the AlertDialog.
 */
private fun showDialog(state: MutableState<Boolean>) {
    state.value = true
}

private fun dismissDialog(state: MutableState<Boolean>) {
    state.value = false
}

@Composable
private fun DialogConfirmButton(isDialogOpen: MutableState<Boolean>) {
    Row(
        modifier = Modifier.padding(8.dp),
        horizontalArrangement = Arrangement.End,
    ) {
        Button(
            { closeDialog(isDialogOpen) },
            modifier = Modifier.fillMaxWidth(),
        ) {
            checkIcon()
        }
    }
}

private fun closeDialog(state: MutableState<Boolean>) {
    state.value = false
}

@Composable
private fun AttachmentPreview(
    createAttachmentPreview: () -> Bitmap?,
    enabled: MutableState<Boolean>,
    deleteAttachment: () -> Unit,
    isDialogOpen: MutableState<Boolean>,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // createAttachmentPreview is called on every composition of the dialog body and is not
        // cached; a null bitmap falls back to a small generic image icon that cannot be tapped.
        when (val bitmap = createAttachmentPreview()) {
            null -> Icon(
                Icons.Filled.ImageIcon,
                contentDescription = null,
                modifier = Modifier
                    .size(ButtonDefaults.IconSize)
            )
            else -> Image(
                bitmap = bitmap.asImageBitmap(),
                contentDescription = "",
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onPreviewClicked(enabled, deleteAttachment, isDialogOpen) },
                contentScale = ContentScale.Fit
            )
        }
    }
}

/**
 * Tapping the preview is the only delete path: with enabled true it calls deleteAttachment and
 * then closes the dialog; with enabled false the tap does nothing and the dialog stays open.
 */
private fun onPreviewClicked(
    enabled: MutableState<Boolean>,
    deleteAttachment: () -> Unit,
    isDialogOpen: MutableState<Boolean>,
) {
    if (enabled.value) {
        deleteAttachment()
        isDialogOpen.value = false
    }
}
