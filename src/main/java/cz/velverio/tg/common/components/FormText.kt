/*
 * Renders a full-width outlined text field whose value is read from and written back to a
 * MutableStateFlow, so the flow is the single source of its content. Edits reach the flow and the
 * callback only while the shared enabled state is true. The trailing area can hold an error icon
 * and an optional button.
 */
package cz.velverio.tg.common.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.OutlinedTextField
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

private val sampleText: @Composable RowScope.() -> Unit = {
    Text(text = "ABC")
}

@Composable
fun FormText(
    enabled: MutableState<Boolean>,
    label: String,
    isError: StateFlow<Boolean>,
    text: MutableStateFlow<String>,
    onTrailingClick: (() -> Unit)? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    singleLine: Boolean = false,
    onValueChange: (String) -> Unit
) {
    val textValue = text.collectAsState()
    OutlinedTextField(
        value = textValue.value,
        onValueChange = { value ->
            // Input is ignored while the field is disabled
            if (enabled.value) {
                // The field shows only the collected flow value, so writing to the flow first is
                // what makes the typed text appear; the callback then receives the same string.
                text.value = value
                onValueChange(value)
            }
        },
        modifier = Modifier.fillMaxWidth(),
        enabled = enabled.value,
        label = { Text(label) },
        trailingIcon = {
            Row(
                modifier = Modifier.offset(x = -5.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (isError.collectAsState().value) {
                    FormErrorIcon()
                }
                // The button is added only when a click handler is given, and it is disabled
                // together with the field.
                if (onTrailingClick != null) {
                    Button(
                        onClick = onTrailingClick,
                        enabled = enabled.value,
                        content = sampleText
                    )
                }
            }
        },
        keyboardOptions = keyboardOptions,
        singleLine = singleLine
    )
}
