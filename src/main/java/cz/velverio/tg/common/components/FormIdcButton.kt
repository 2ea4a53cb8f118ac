package cz.velverio.tg.common.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import cz.velverio.tg.common.R
import cz.velverio.tg.common.customFontFamily
import kotlinx.coroutines.flow.StateFlow

/**
 * Defines a Button component with customized content
 * Shows a `Check` icon while [read] holds true, followed by a label text
 *
 * @param [enabled] Defines whether the button is enabled or not
 * @param [read] Defines whether the `Check` icon is shown
 * @param [onClick] Defines a workflow to execute when pressing the button
 */
@Composable
fun FormIdcButton(
    enabled: MutableState<Boolean>,
    read: StateFlow<Boolean>,
    onClick: () -> Unit
) {
    // Subscribes to read and recomposes on each new value, starting from the StateFlow's current
    // value.
    val state = read.collectAsState()
    Button(
        onClick = { onClick() },
        modifier = Modifier.fillMaxHeight(),
        enabled = enabled.value
    ) {
        Row(
            modifier = Modifier.fillMaxHeight(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon appears only while the latest value of read is true.
            if (state.isEnabled) {
                Icon(
                    imageVector = Icons.Filled.Check,
                    contentDescription = null
                )
            }
            // weight(1f) gives the label the width left over after the icon, so the text stays
            // centered whether or not the icon is shown.
            Text(
                text = stringResource(id = R.string.idc_button_text),
                modifier = Modifier.weight(1f),
                fontFamily = customFontFamily,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Reads the current value of the collected read flow.
 */
private val State<Boolean>.isEnabled: Boolean
    get() = this.value
