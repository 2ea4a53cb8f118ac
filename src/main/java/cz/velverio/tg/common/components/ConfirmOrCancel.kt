package cz.velverio.tg.common.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import cz.velverio.tg.common.R
import cz.velverio.tg.common.customFontFamily
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Button
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.Flow

/**
 * Cancel button label text
 */
private val cancelText: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.cancel), fontFamily = customFontFamily)
}

/**
 * Confirm button label text
 */
private val confirmText: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.confirm), fontFamily = customFontFamily)
}

/**
 * Row with two buttons (Confirm or Cancel).
 * Confirm Button becomes disabled after tapping and is also disabled as long as [isError] is true.
 *
 * @param confirm callback for when tapping confirm button
 * @param cancel callback for when tapping cancel button
 * @param isError Flow to specify if confirm button should stay disabled
 */
@Composable
fun ConfirmOrCancel(confirm: () -> Unit, cancel: () -> Unit, isError: Flow<Boolean>) {
    // Remembered across recompositions and never set back to true here, so one confirm keeps the
    // button disabled until this composable leaves the composition. Until isError emits, its
    // initial false leaves confirm enabled.
    var confirmEnabled by remember { mutableStateOf(true) }
    // only disabled after calling confirm to avoid double calling confirm
    // if confirmEnabled is set to true and isError == true the button stays disabled until isError becomes false
    val enabled = confirmEnabled && !isError.collectAsState(initial = false).value

    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Cancel has no enabled flag, so it stays tappable after confirm and while isError is
        // true. Equal 0.5 weights split the width left after the 2.dp gap in half.
        Button(
            onClick = cancel,
            modifier = Modifier.weight(0.5f),
            content = cancelText
        )
        // The flag is cleared before confirm() runs, so the next recomposition already shows the
        // button disabled.
        Button(
            onClick = {
                confirmEnabled = false
                confirm()
            },
            modifier = Modifier.weight(0.5f),
            enabled = enabled,
            content = confirmText
        )
    }
}
