/*
 * Draws one table item as a Compose column: a count field between minus and plus buttons, an
 * add-photo button, weight and points text, and each attached image with its own note field. The
 * count and image list are observed through collectAsState, so changes to them redraw the screen.
 * Count edits go back through changeCount, deletions through deleteAttachment and new photos
 * through startAttachment. Image notes are written straight into each image's own state.
 */
@file:JvmName("OrlenItemScreenComposables")

package cz.velverio.tg.app.main.form.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import cz.velverio.tg.app.repo.form.dto.OrlenFormTableItem
import cz.velverio.tg.app.repo.form.dto.OrlenFormTableItemImage

/**
 * changeCount gets either typed text with a null delta or a null text with a delta, so the caller
 * must handle both forms.
 */
@Composable
fun OrlenItemScreen(
    tableItem: OrlenFormTableItem,
    startAttachment: () -> Unit,
    deleteAttachment: (OrlenFormTableItem, OrlenFormTableItemImage) -> Unit,
    changeCount: (OrlenFormTableItem, String?, Int?) -> Unit
) {
    Column {
        Text(tableItem.title)
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Sends a delta of -1 with no text; any floor at zero is up to the caller.
            Button(
                onClick = { changeCount(tableItem, null, -1) },
                content = { Text("-") },
                colors = ButtonDefaults.buttonColors(backgroundColor = Color.Red),
                modifier = Modifier.padding(horizontal = 8.dp)
            )
            // The field shows what the count state holds, not the raw keystrokes, so typed input
            // only stays if the caller stores it back into count.
            OutlinedTextField(
                label = { Text("Pocet vad") },
                value = tableItem.count.collectAsState().value,
                onValueChange = {
                    changeCount(tableItem, it, null)
                },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
                modifier = Modifier.weight(1F)
            )
            Button(
                onClick = { changeCount(tableItem, null, 1) },
                content = { Text("+") },
                colors = ButtonDefaults.buttonColors(backgroundColor = Color.Green),
                modifier = Modifier.padding(horizontal = 8.dp)
            )
        }
        // The count text is parsed leniently: "3" gives 3 and shows the button, while "", "abc" or
        // "-2" give 0 or less and hide it.
        if ((tableItem.count.value.toIntOrNull() ?: 0) > 0) {
            Button(
                onClick = { startAttachment() },
                content = { Text("Pridat fotku") },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp)
            )
        }
        Row {
            // Both texts take weight 0.5, so they split the row in half.
            val itemWeight = 0.5f

            Text(
                text = "Váha: ${tableItem.weight}",
                modifier = Modifier.weight(itemWeight)
            )
            Text(
                text = "Počet bodů: ${tableItem.total.value}",
                modifier = Modifier.weight(itemWeight)
            )
        }
        // The index is only used to number the note labels from 1.
        tableItem.images.collectAsState().value.forEachIndexed { index, image ->
            Image(
                bitmap = image.bitmap.asImageBitmap(),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { deleteAttachment(tableItem, image) }
            )
            // The note is changed in place, with no callback to the caller.
            OutlinedTextField(
                label = { Text("Poznámka k fotce č. ${index + 1}") },
                value = image.note.collectAsState().value,
                onValueChange = {
                    image.note.value = it
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 8.dp)
            )
        }
    }
}
