/*
 * Shows the first section of a form built from an RwePpbvFormState: a read-only left half of
 * stored values and a right half where pressure readings can be entered. Part1 places the two
 * halves side by side when isWide is true and stacks them otherwise, passing the same state and
 * callbacks in both cases. Data flows one way: every field shows a value read from the state, and
 * edits go back up through the callbacks, so typed text only appears once the caller updates the
 * state. The isHistory flag hides the history button and locks the editable fields.
 */
package cz.velverio.tg.app.main.form.ui.rwe.ppbv

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import cz.velverio.tg.app.main.form.RweOutlinedTextField
import cz.velverio.tg.app.repo.form.dto.RwePpbvFormState

@Composable
fun Part1(
    rwePpbvFormState: RwePpbvFormState,
    isWide: Boolean,
    onProbePressureChange: (String) -> Unit,
    onPressureChange: (String, Boolean) -> Unit,
    onHistoryButtonClick: () -> Unit
) {

    // Built once and applied to the outer container in both branches, so the wide and narrow
    // layouts get the same full width and 8dp padding.
    val modifier = Modifier.fillMaxWidth().padding(8.dp)
    // Wide layout shows both halves side by side, otherwise they wrap in a flow row
    if (isWide) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Equal weights split the row evenly after the 8dp gap; for example, 600dp of content
            // width gives each column 296dp.
            Column(
                modifier = Modifier.weight(1F)
            ) {
                Part1LeftContent(rwePpbvFormState)
            }
            Column(
                modifier = Modifier.weight(1F),
            ) {
                Part1RightContent(rwePpbvFormState, onProbePressureChange, onPressureChange, onHistoryButtonClick)
            }
        }
    } else {
        FlowRow(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            maxItemsInEachRow = 3,
        ) {
            // In a FlowRow, a full-width child takes a whole line, so the right half wraps below
            // the left half whatever maxItemsInEachRow allows.
            Column(modifier = Modifier.fillMaxWidth()) {
                Part1LeftContent(rwePpbvFormState)
            }
            Column(modifier = Modifier.fillMaxWidth()) {
                Part1RightContent(rwePpbvFormState, onProbePressureChange, onPressureChange, onHistoryButtonClick)
            }
        }
    }
}


@Composable
fun Part1LeftContent(rwePpbvFormState: RwePpbvFormState) {
    // The left half is display only. The no-op onValueChange plus enabled = false and readonly =
    // true mean these values can't be changed here.
    RweOutlinedTextField(
        value = rwePpbvFormState.model,
        onValueChange = { },
        modifier = Modifier.fillMaxWidth(),
        enabled = false,
        readOnly = true,
        label = { Text("SSV") }
    )

    RweOutlinedTextField(
        value = rwePpbvFormState.serialNumber,
        onValueChange = { },
        modifier = Modifier.fillMaxWidth(),
        enabled = false,
        readOnly = true,
        label = { Text("Č. SV") }
    )

    RweOutlinedTextField(
        value = rwePpbvFormState.tkOd,
        onValueChange = { },
        modifier = Modifier.fillMaxWidth(),
        enabled = false,
        readOnly = true,
        label = { Text("TK od") }
    )

    RweOutlinedTextField(
        value = rwePpbvFormState.stOd,
        onValueChange = { },
        modifier = Modifier.fillMaxWidth(),
        enabled = false,
        readOnly = true,
        label = { Text("ST od") }
    )

    RweOutlinedTextField(
        value = rwePpbvFormState.wall,
        onValueChange = { },
        modifier = Modifier.fillMaxWidth(),
        enabled = false,
        readOnly = true,
        label = { Text("Výstup stěny") }
    )

    RweOutlinedTextField(
        value = rwePpbvFormState.pressureBefore,
        onValueChange = { },
        modifier = Modifier.fillMaxWidth(),
        enabled = false,
        readOnly = true,
        label = { Text("Tlak potřebný k vypouštění") }
    )
}


@Composable
fun Part1RightContent(
    rwePpbvFormState: RwePpbvFormState,
    onProbePressureChange: (String) -> Unit,
    onPressureChange: (String, Boolean) -> Unit,
    onHistoryButtonClick: () -> Unit
) {
    // The button only appears when the state is not a history record, so history entries can't
    // open the history view again.
    if (!rwePpbvFormState.isHistory) {
        Button(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 78.dp)
                .padding(top = 11.dp, bottom = 1.dp),
            onClick = onHistoryButtonClick,
        ) {
            Text(text = "Historie")
        }

    }

    // The installation date is shown but can't be edited in either mode, unlike the pressure
    // fields below.
    RweOutlinedTextField(
        value = rwePpbvFormState.installationDate,
        onValueChange = { },
        modifier = Modifier
            .fillMaxWidth(),
        enabled = false,
        readOnly = true,
        label = { Text("Datum instalace") }
    )

    // The raw string goes straight to onProbePressureChange with no parsing here, and this field
    // uses the default keyboard rather than the decimal one. With isHistory set, enabled and
    // readOnly together lock it.
    RweOutlinedTextField(
        value = rwePpbvFormState.pressure,
        onValueChange = onProbePressureChange,
        modifier = Modifier.fillMaxWidth(),
        enabled = !rwePpbvFormState.isHistory,
        readOnly = rwePpbvFormState.isHistory,
        label = { Text("Tlak ve vrtu") }
    )

    Text(
        text = "Tlak v kontrolním potrubí",
        modifier = Modifier.padding(start = 0.dp, top = 37.dp, end = 0.dp, bottom = 8.dp),
        style = MaterialTheme.typography.subtitle1
    )
    Row(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        // The PSI and MPa fields share one callback. The Boolean tells the caller which unit the
        // text is in: false for PSI, true for MPa.
        RweOutlinedTextField(
            value = rwePpbvFormState.pipePressure,
            onValueChange = { onPressureChange(it, false) },
            modifier = Modifier
                .weight(1f)
                .padding(start = 0.dp, top = 0.dp, end = 4.dp, bottom = 0.dp),
            enabled = !rwePpbvFormState.isHistory,
            readOnly = rwePpbvFormState.isHistory,
            label = { Text("PSI") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal)
        )

        RweOutlinedTextField(
            value = rwePpbvFormState.pipePressureMpa,
            onValueChange = { onPressureChange(it, true) },
            modifier = Modifier
                .weight(1f)
                .padding(start = 4.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
            enabled = !rwePpbvFormState.isHistory,
            readOnly = rwePpbvFormState.isHistory,
            label = { Text("MPa") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal)
        )
    }

    // The released gas volume is display only, with no callback, so it changes only when the
    // caller puts a new value in the state.
    RweOutlinedTextField(
        value = rwePpbvFormState.volumeBefore,
        onValueChange = {},
        modifier = Modifier.fillMaxWidth(),
        enabled = false,
        readOnly = true,
        label = { Text("Množství uvolněného plynu") }
    )

}
