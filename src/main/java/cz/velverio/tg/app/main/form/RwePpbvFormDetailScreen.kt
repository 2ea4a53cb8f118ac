/*
 * Builds a Compose form screen with a heading, form sections, a fixed gas-measurement block,
 * pressure and leak charts, a note field and action buttons. It holds no form data of its own:
 * everything it shows comes from the passed RwePpbvFormState and historyState, and every edit goes
 * back out through callbacks. The only local state is whether the history dialog is open and a
 * single ComposeView that is handed both to the chart and to the send callback. The history dialog
 * renders a paged Result and reports page changes and selections back to the caller, which
 * supplies the next historyState.
 */
package cz.velverio.tg.app.main.form

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import cz.velverio.tg.app.dto.FormInstanceDto
import cz.velverio.tg.app.repo.form.dto.RwePpbvFormState
import cz.velverio.tg.common.Result

/**
 * Stateless with respect to form data: fields and charts are redrawn from whatever
 * rwePpbvFormState the caller passes after handling each callback. isHistory switches the note
 * field and the bottom buttons into view-only mode.
 */
@Composable
fun RwePpbvScreen(
    rwePpbvFormState: RwePpbvFormState,
    historyState: Result<List<FormInstanceDto>>,
    pageOffset: Int,

    onProbePressureChange: (String) -> Unit,
    onPressureChange: (String, Boolean) -> Unit,
    onHistoryButtonClick: () -> Unit,
    onPressureTableChange: (Int, String) -> Unit,
    onNoteChange: (String) -> Unit,
    onFormSelected: (FormInstanceDto) -> Unit,
    onNextHistoryClick: () -> Unit,
    onPreviousHistoryClick: () -> Unit,
    convertStringToNumber: (String) -> Double?,

    send: (ComposeView) -> Unit,
    cancel: () -> Unit,
    back: () -> Unit,
) {
    // A screen width of 600 dp or more counts as a tablet; this one flag is passed to Header,
    // Part1, Part2 and Graph as their wide-layout switch.
    val isTablet = LocalConfiguration.current.screenWidthDp >= 600

    // Stav pro zobrazení modalu s historií
    val showHistoryDialog = remember { mutableStateOf(false) }

    // Vypočteme seznam bodů pro tlakový graf
    val pressurePoints = remember(rwePpbvFormState.pressureInputStates.toList()) {
        // The x value is the entry index times 5, so gaps stay in place. If index 1 converts to
        // null, entries 0, 1 and 2 give points only at x = 0 and x = 10.
        rwePpbvFormState.pressureInputStates.mapIndexedNotNull { index, raw ->
            convertStringToNumber(raw)?.let { value ->
                // Časová osa: index*5
                Pair((index * 5).toFloat(), value.toFloat())
            }
        }
    }

    // Vypočteme seznam bodů pro graf úniku
    val leakPoints = remember(rwePpbvFormState.leakStates.toList()) {
        // Same conversion as the pressure points, applied to the leak entries and keyed the same
        // way.
        rwePpbvFormState.leakStates.mapIndexedNotNull { index, raw ->
            convertStringToNumber(raw)?.let { value ->
                // Časová osa: index*5
                Pair((index * 5).toFloat(), value.toFloat())
            }
        }
    }

    val context = LocalContext.current
    // Created once per composition from the current context. The same instance reaches Graph and
    // the send callback, so both work with one view.
    val composeView = remember { ComposeView(context) }

    // Modální okno pro Historii
    if (showHistoryDialog.value) {
        // Shown only while the flag is true. Dismissing the dialog and picking an entry both clear
        // the flag; picking an entry first forwards the chosen instance.
        HistoryDialog(
            historyState = historyState,
            pageOffset = pageOffset,
            onDismissRequest = { showHistoryDialog.value = false },
            onFormSelected = {
                onFormSelected(it)
                showHistoryDialog.value = false
            },
            onNextHistoryClick = onNextHistoryClick,
            onPreviousHistoryClick = onPreviousHistoryClick
        )
    }

    LazyColumn(modifier = Modifier.fillMaxSize()) {
// Heading pro celý test
        item {
            Text(
                text = "Test těsnosti",
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(16.dp).fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h6
            )
        }

        // ---- HLAVIČKA FORMULÁŘE ----
        item {
            // The header and the parts below are called by fully qualified name from the ppbv UI
            // package and receive the whole form state.
            cz.velverio.tg.app.main.form.ui.rwe.ppbv.Header(rwePpbvFormState, isTablet)
        }

        // ---- ČÁST 1 ----
        item {
            cz.velverio.tg.app.main.form.ui.rwe.ppbv.Part1(
                rwePpbvFormState = rwePpbvFormState,
                isWide = isTablet,
                onProbePressureChange = { newValue -> onProbePressureChange(newValue) },
                onPressureChange = { newValue, convertToMpa -> onPressureChange(newValue, convertToMpa) },
                onHistoryButtonClick = {
                    onHistoryButtonClick()
                    showHistoryDialog.value = true
                }
            )
        }

        // ZMĚŘENÍ ZÁKLADNÍCH PLYNŮ
        item {
            // ---- ZMĚŘENÍ ZÁKLADNÍCH PLYNŮ ----
            EnlargeTextWrapper {
                // The three gas fields are read-only with fixed text equal to their labels, and
                // their change handlers do nothing. The wrapper around them enlarges their text by
                // 1.5×.
                Column(
                    modifier = Modifier
                        .padding(8.dp)
                        .fillMaxWidth()
                ) {
                    Text(
                        text = "Měření základních plynů",
                        style = MaterialTheme.typography.h6,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.fillMaxWidth()
                    )
                    RweOutlinedTextField(
                        value = "O\u2082",
                        onValueChange = { },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("O\u2082", style = MaterialTheme.typography.body2) },
                        readOnly = true
                    )
                    RweOutlinedTextField(
                        value = "LEL",
                        onValueChange = { },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("LEL", style = MaterialTheme.typography.body2) },
                        readOnly = true
                    )
                    RweOutlinedTextField(
                        value = "H\u2082S",
                        onValueChange = { },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("H\u2082S", style = MaterialTheme.typography.body2) },
                        readOnly = true
                    )
                }
            }
        }

        // ---- ČÁST 2 ----
        item {
            cz.velverio.tg.app.main.form.ui.rwe.ppbv.Part2(rwePpbvFormState, isTablet)
        }



        // ---- GRAFY ----
            item {
                // The chart gets the precomputed point lists, and it reports table edits by index
                // through onPressureTableChange.
                cz.velverio.tg.app.main.form.ui.rwe.ppbv.Graph(
                    composeView = composeView,
                    state = rwePpbvFormState,
                    isTablet = isTablet,
                    onTableChangeTime = { index, value ->
                        onPressureTableChange(index, value)
                    },
                    pressurePoints = pressurePoints,
                    leakPoints = leakPoints
                )
            }



        // ---- Poznámka ----
        item {
            // In history mode the note is both disabled and read-only. It shows between 3 and 5
            // lines.
            RweOutlinedTextField(
                value = rwePpbvFormState.note,
                onValueChange = { newVal -> onNoteChange(newVal) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                enabled = !rwePpbvFormState.isHistory,
                readOnly = rwePpbvFormState.isHistory,
                label = { Text("Poznámky") },
                maxLines = 5,
                minLines = 3
            )
        }

        // ---- Odeslat/Zpět a Zrušit ----
        if (rwePpbvFormState.isHistory) {
            // Which item is emitted is decided at composition time: history mode shows only a Back
            // button, otherwise Cancel and Send are shown.
            item {
                Button(onClick = back, modifier = Modifier.fillMaxWidth()) {
                    Text(text = "Zpět")
                }
            }
        } else {
            item {
                // The parameterless send button is adapted to the caller's send(ComposeView) by
                // passing in the remembered view.
                Buttons(
                    send = {
                        send(composeView)
                    },
                    cancel = cancel
                )
            }
        }
    }
}

/**
 * Up to two buttons per row, each at least 200 dp wide and sharing leftover space by weight. With
 * 8 dp padding on each side and 8 dp spacing, the row needs at least 424 dp of width. On anything
 * narrower, Send wraps below Cancel and stretches across the row by its weight.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun Buttons(
    send: () -> Unit,
    cancel: () -> Unit,
) {
    FlowRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        maxItemsInEachRow = 2
    ) {
        Button(onClick = cancel, modifier = Modifier.widthIn(min = 200.dp).weight(1f)) {
            Text(text = "Zrušit")
        }
        Button(onClick = send, modifier = Modifier.widthIn(min = 200.dp).weight(1f)) {
            Text(text = "Odeslat")
        }
    }
}

/**
 * The body is chosen by historyState.status. The navigation row below it is always shown, and page
 * changes are left to the caller through the next and previous callbacks.
 */
@Composable
fun HistoryDialog(
    historyState: Result<List<FormInstanceDto>>,
    pageOffset: Int,
    onDismissRequest: () -> Unit,
    onFormSelected: (FormInstanceDto) -> Unit,
    onNextHistoryClick: () -> Unit,
    onPreviousHistoryClick: () -> Unit
) {
    Dialog(
        onDismissRequest = onDismissRequest
    ) {
        Surface(
            shape = MaterialTheme.shapes.medium,
            color = MaterialTheme.colors.surface,
            elevation = 8.dp
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text("Historie formulářů",
                    style = MaterialTheme.typography.h6,
                    modifier = Modifier.padding(bottom = 16.dp)
                )
                when (historyState.status) {
                    Result.Status.LOADING -> {
                        Box(
                            modifier = Modifier.fillMaxWidth().height(200.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            CircularProgressIndicator()
                        }
                    }
                    Result.Status.SUCCESS -> {
                        // Null data is treated as an empty page.
                        val data = historyState.data ?: emptyList()
                        // The "no history" text appears only for an empty first page. An empty
                        // later page renders as an empty list, so the previous button stays
                        // usable.
                        if (data.isEmpty() && pageOffset == 0) {
                            Text("Žádná historie nebyla nalezena.")
                        } else {
                            LazyColumn(modifier = Modifier.heightIn(max = 400.dp)) {
                                items(data) { formInstanceDto ->
                                    // Extrakce data a vzorce
                                    val date = formInstanceDto.fieldInstances?.firstOrNull { it.name == "Datum" }?.textValue ?: "Neznámé datum"
                                    // An empty result hides the result line entirely.
                                    val vzorec = formInstanceDto.fieldInstances?.firstOrNull { it.name == "Výsledek testu" }?.textValue ?: ""

                                    Column(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .clickable { onFormSelected(formInstanceDto) }
                                            .padding(horizontal = 8.dp, vertical = 12.dp),
                                        verticalArrangement = Arrangement.Top,
                                        horizontalAlignment = Alignment.Start
                                    ) {
                                        Text(text = date, fontWeight = FontWeight.Bold)
                                        if (vzorec.isNotEmpty()) {
                                            // Only the exact text "TĚSNÝ" is shown green; any
                                            // other non-empty result is shown red.
                                            Text(
                                                text = vzorec,
                                                color = if (vzorec == "TĚSNÝ") Color.Green else Color.Red,
                                                style = MaterialTheme.typography.body2
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                    Result.Status.ERROR -> {
                        // Shows the Result's message inline. The navigation row still follows, so
                        // the user can change page or close the dialog.
                        Text("Chyba při stahování: ${historyState.message}", color = Color.Red)
                    }
                }

                // Navigační tlačítka a tlačítko Zavřít
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Row {
                        // Disabled on the first page and while a page is loading.
                        TextButton(
                            onClick = onPreviousHistoryClick,
                            enabled = pageOffset > 0 && historyState.status != Result.Status.LOADING
                        ) {
                            Text("< Předchozí")
                        }
                        // Enabled when the current page holds at least 10 entries, independent of
                        // pageOffset. A last page of exactly 10 still enables it, and the
                        // following page then arrives empty and shows as an empty list.
                        TextButton(
                            onClick = onNextHistoryClick,
                            enabled = (historyState.data?.size ?: 0) >= 10 && historyState.status != Result.Status.LOADING
                        ) {
                            Text("Další >")
                        }
                    }
                    Button(onClick = onDismissRequest) {
                        Text("Zavřít")
                    }
                }
            }
        }
    }
}

/**
 * Keeps the pixel density but multiplies fontScale by 1.5, so only sp-based text grows: at
 * fontScale 1.0 a 16 sp label renders like 24 sp, while dp sizes and padding stay unchanged.
 * Nesting the wrapper would compound the factor.
 */
@Composable
fun EnlargeTextWrapper(content: @Composable () -> Unit) {
    val currentDensity = LocalDensity.current
    // Reads the inherited values each composition, so the user's own font scale is multiplied
    // rather than replaced.
    val newDensity = Density(currentDensity.density, currentDensity.fontScale * 1.5f)
    CompositionLocalProvider(LocalDensity provides newDensity) {
        content()
    }
}

/**
 * Forwards every argument unchanged to OutlinedTextField and overrides only four colors. Unfocused
 * borders and labels are red, disabled ones use onSurface at the disabled or medium alpha, and
 * focused and error colors stay at their defaults.
 */
@Composable
fun RweOutlinedTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    label: @Composable (() -> Unit)? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    singleLine: Boolean = false,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    minLines: Int = 1
) {
    val highlightColor = Color.Red

    // Standard outlined text field with custom border and label colors
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        readOnly = readOnly,
        label = label,
        keyboardOptions = keyboardOptions,
        singleLine = singleLine,
        maxLines = maxLines,
        minLines = minLines,
        colors = TextFieldDefaults.outlinedTextFieldColors(
            unfocusedBorderColor = highlightColor,
            disabledBorderColor = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled),
            unfocusedLabelColor = highlightColor,
            disabledLabelColor = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium)
        )
    )
}
