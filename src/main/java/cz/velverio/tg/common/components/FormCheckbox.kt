package cz.velverio.tg.common.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.StateFlow

/**
 * A checkbox component with a [label] to use in the forms. The checkbox can be enabled or disabled
 * based on the [enabled] state. The [checked] state represents whether the checkbox is
 * checked or unchecked. The state of the checkbox can be changed by clicking on it. The [isError]
 * flow indicates whether the field has failed validation. The [onValueChange] lambda is called with
 * the updated value of the checkbox whenever it is clicked while enabled.
 */
@Composable
fun FormCheckbox(
    enabled: MutableState<Boolean>,
    checked: MutableState<Boolean>,
    label: String,
    isError: StateFlow<Boolean>,
    onValueChange: (Boolean) -> Unit
) {
    // Row clicks pass null, meaning toggle, while the Checkbox passes its requested value. Both
    // are ignored while disabled, because the row stays clickable even when the Checkbox is not.
    val onClick = { v: Boolean? ->
        if (enabled.value) {
            checked.value = v ?: !checked.value
            onValueChange(checked.value)
        }
    }
    // The whole row is clickable, so tapping the label also toggles the box.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick(null) },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Checkbox(
            checked = checked.value,
            onCheckedChange = { onClick(it) },
            modifier = Modifier.padding(0.dp),
            enabled = enabled.value
        )
        Text(
            text = label,
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 14.dp)
        )
        // Collecting the flow recomposes the row whenever the validation result changes.
        if (isError.collectAsState().value) {
            // The weighted spacer takes the leftover width, pushing the error icon to the row's
            // end.
            Spacer(modifier = Modifier.weight(1f))
            FormErrorIcon()
        }
    }
}
