/*
 * Shows a message and two side-by-side buttons, each labelled with a minute count derived from one
 * of two Long inputs. OfflineScreen applies the theme and OfflineScaffold adds a Scaffold. Both
 * pass the two times and two callbacks down unchanged to OfflineContent, which builds the layout.
 * The only state is one remembered Boolean in OfflineContent, which both buttons read as their
 * enabled flag.
 */
package cz.velverio.tg.app.main.offline.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.google.accompanist.appcompattheme.AppCompatTheme

import cz.velverio.tg.app.R

/**
 * Callers pass cancel first and postpone third, and this reorders them to OfflineScaffold's order,
 * so a positional mix-up here would swap which button runs which callback.
 */
@Suppress("FunctionName")
@Composable
fun OfflineScreen(
    cancel: () -> Unit,
    offlineTime: Long,
    postpone: () -> Unit,
    postponeTime: Long
) {
    AppCompatTheme {
        OfflineScaffold(offlineTime, postponeTime, postpone, cancel)
    }
}

@Composable
private fun OfflineScaffold(
    offlineTime: Long,
    postponeTime: Long,
    onPostpone: () -> Unit,
    onCancel: () -> Unit
) {
    Scaffold { padding ->
        OfflineContent(offlineTime, postponeTime, onPostpone, onCancel, padding)
    }
}

@Composable
private fun OfflineContent(
    offlineTime: Long,
    postponeTime: Long,
    onPostpone: () -> Unit,
    onCancel: () -> Unit,
    padding: PaddingValues
) {
    // A plain remember keeps the flag only while this composable stays in the composition, so
    // recreating the screen starts with both buttons enabled again.
    val showDialogState = remember { mutableStateOf(true) }
    var showDialog by showDialogState
    // Integer division truncates, so 150 gives 2 and 59 gives 0; the same count picks the plural
    // form and fills the format argument.
    val offlineMinutes = (offlineTime / 60).toInt()
    val postponeMinutes = (postponeTime / 60).toInt()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.J3),
        )
        // IntrinsicSize.Min plus fillMaxHeight on each button makes both as tall as the taller
        // label, and the 0.5 weights split the width equally.
        Row(
            modifier = Modifier.height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both buttons are disabled once either one has been clicked
            Button(
                onClick = {
                    showDialog = false
                    onPostpone()
                },
                modifier = Modifier
                    .weight(0.5f)
                    .fillMaxHeight(),
                enabled = showDialog,
                content = {
                    Text(
                        pluralStringResource(
                            id = R.plurals.b,
                            count = postponeMinutes,
                            formatArgs = arrayOf(postponeMinutes)
                        )
                    )
                },
            )
            // Same plural resource as the first button, counted with offlineMinutes instead.
            Button(
                onClick = {
                    showDialog = false
                    onCancel()
                },
                modifier = Modifier
                    .weight(0.5f)
                    .fillMaxHeight(),
                enabled = showDialog,
                content = {
                    Text(
                        pluralStringResource(
                            id = R.plurals.b,
                            count = offlineMinutes,
                            formatArgs = arrayOf(offlineMinutes)
                        )
                    )
                },
            )
        }
    }
}
