/*
 * Shows a list of attachments inside an AppCompat-themed Scaffold and picks what to draw from the
 * status of a Result2. AttachmentListScreen wraps AttachmentScaffold, which passes the Scaffold's
 * inner padding on to AttachmentListContent. On success, each attachment gets a bold and a plain
 * text of its string form, plus a full-width button that hands that attachment to
 * deleteAttachment. Error and loading each show one line of text. No state is held here: the
 * caller supplies the result and handles deletions.
 */
package cz.velverio.tg.app.main.attachments.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.google.accompanist.appcompattheme.AppCompatTheme

import cz.velverio.tg.app.repo.Result2
import cz.velverio.tg.app.repo.attachments.entity.Attachment

/**
 * Public entry point. It takes the callback before the result, while the private helpers take them
 * in the reverse order.
 */
@Composable
fun AttachmentListScreen(
    deleteAttachment: (Attachment) -> Unit,
    attachmentListResult: Result2<List<Attachment>>,
) {
    AppCompatTheme {
        AttachmentScaffold(attachmentListResult, deleteAttachment)
    }
}

@Composable
private fun AttachmentScaffold(
    result: Result2<List<Attachment>>,
    deleteAttachment: (Attachment) -> Unit,
) {
    // The inner padding is applied to the Column so the content keeps clear of the Scaffold's
    // bars.
    Scaffold() { padding ->
        AttachmentListContent(result, deleteAttachment, padding)
    }
}

@Composable
private fun AttachmentListContent(
    result: Result2<List<Attachment>>,
    deleteAttachment: (Attachment) -> Unit,
    padding: PaddingValues,
) {
    Column(Modifier.padding(padding)) {
        when (result.status) {
            Result2.Status.SUCCESS -> {
                LazyColumn {
                    // A SUCCESS result must carry non-null data, or this assertion throws.
                    val models = result.data!!
                    items(models.size) { idx ->
                        val model = models[idx]
                        Text(
                            text = "$model",
                            fontWeight = FontWeight.Bold
                        )
                        Divider(thickness = 2.dp)
                        Text(text = "$model")
                        Divider(thickness = 2.dp)
                        // The click lambda captures this row's model, so the callback gets that
                        // row's attachment.
                        Button(
                            onClick = { deleteAttachment(model) },
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            deleteButtonLabel()
                        }
                    }
                }
            }
            Result2.Status.ERROR -> {
                Text("Error")
            }
            Result2.Status.LOADING -> {
                Text("Loading...")
            }
        }
    }
}

/**
 * Declared on RowScope so it can be called in the Button's content lambda, which runs in that
 * scope.
 */
@Composable
private fun RowScope.deleteButtonLabel() {
    Text("Delete")
}
