/*
 * Renders a date field, a time field or both, chosen by type, each an outlined text field backed
 * by a MutableStateFlow that can be edited by hand or filled from a platform picker dialog. Both
 * input routes write the formatted string into the flow first and then pass that same value to the
 * matching change callback. The shared enabled state gates typing and the picker buttons alike.
 * Each error flow adds an error icon beside its own picker button.
 */
package cz.velverio.tg.common.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import cz.velverio.tg.common.R
import cz.velverio.tg.common.customFontFamily
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.OutlinedTextField
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.util.Calendar

private val dateLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.date), fontFamily = customFontFamily)
}

private val timeLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.time), fontFamily = customFontFamily)
}

@Composable
fun FormDateTime(
    enabled: MutableState<Boolean>,
    dateLabel: String,
    timeLabel: String,
    isDateError: StateFlow<Boolean>,
    isTimeError: StateFlow<Boolean>,
    dateValue: MutableStateFlow<String>,
    timeValue: MutableStateFlow<String>,
    type: Type,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    singleLine: Boolean = false,
    onValueChangeDate: (String) -> Unit,
    onValueChangeTime: (String) -> Unit,
) {
    val context = LocalContext.current
    // Read fresh on each composition, so a picker opens at the current date and time rather than
    // at the value already in the field.
    val calendar: Calendar = Calendar.getInstance()

    Column {
        if (type == Type.BOTH || type == Type.DATE) {
            // The listener is remembered per flow and callback, while the dialog below is rebuilt
            // on every composition around it.
            val dateSetListener = remember(dateValue, onValueChangeDate) {
                DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                    val day: String = String.format("%02d", dayOfMonth)
                    // The picker's month is zero-based, hence the +1; for example day 5 of month
                    // index 0 formats as "05.01." followed by the year, giving a dd.MM.yyyy
                    // string.
                    val monthString: String = String.format("%02d", month + 1)
                    dateValue.value = "$day.$monthString.$year"
                    onValueChangeDate(dateValue.value)
                }
            }
            val datePickerDialog = DatePickerDialog(
                context,
                dateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
            )

            // Typed text is stored only while enabled, and the field itself is also disabled then;
            // only the date field is fixed at 64 dp tall.
            OutlinedTextField(
                value = dateValue.collectAsState().value,
                onValueChange = { if (enabled.value) { dateValue.value = it; onValueChangeDate(dateValue.value) } },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(64.dp),
                enabled = enabled.value,
                label = {
                    Text(dateLabel)
                },
                trailingIcon = {
                    Row(
                        modifier = Modifier.offset(x = (-5).dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Icon to indicate error state
                        if (isDateError.collectAsState().value) {
                            FormErrorIcon()
                        }
                        // The picker button shares the field's enabled flag, so a disabled form
                        // cannot open the dialog either.
                        Button(
                            onClick = { datePickerDialog.show() },
                            content = { Text("v") },
                            enabled = enabled.value,
                        )
                    }
                },
                keyboardOptions = keyboardOptions,
                singleLine = singleLine,
            )
        }

        // Checked separately from the date block, so with BOTH the time field follows the date
        // field in the same column.
        if (type == Type.BOTH || type == Type.TIME) {
            val timeSetListener = remember(timeValue, onValueChangeTime) {
                TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
                    val hour: String = String.format("%02d", hourOfDay)
                    val min: String = String.format("%02d", minute)
                    // Seconds are always written as 00; for example 9:07 picked gives "09:07:00".
                    timeValue.value = "$hour:$min:00"
                    onValueChangeTime(timeValue.value)
                }
            }
            // The final true asks for a 24-hour picker, matching the HOUR_OF_DAY start value and
            // the two-digit hour format.
            val timePickerDialog = TimePickerDialog(
                context,
                timeSetListener,
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                true,
            )

            OutlinedTextField(
                value = timeValue.collectAsState().value,
                onValueChange = { if (enabled.value) { timeValue.value = it; onValueChangeTime(timeValue.value) } },
                modifier = Modifier
                    .fillMaxWidth(),
                enabled = enabled.value,
                label = {
                    Text(timeLabel)
                },
                trailingIcon = {
                    Row(
                        modifier = Modifier.offset(x = (-5).dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Icon to indicate error state
                        if (isTimeError.collectAsState().value) {
                            FormErrorIcon()
                        }
                        Button(
                            onClick = { timePickerDialog.show() },
                            content = { Text("v") },
                            enabled = enabled.value,
                        )
                    }
                },
                keyboardOptions = keyboardOptions,
                singleLine = singleLine,
            )
        }
    }
}
