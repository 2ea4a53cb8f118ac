/*
 * Builds the return form for a visit card: a return-time field prefilled with the current time,
 * optional weight and derived remainder fields, the card's non-empty forms, and a Return button.
 * Validity flags are recomputed on each composition and, with the form manager's error flow,
 * decide whether the button is enabled. Pressing it runs launchReturn in the composition's scope,
 * which parses the time and calls returnCard with the raw text, the parsed time value, the weight
 * and the remainder. It then waits for the returned Job before re-enabling input.
 */
package cz.velverio.tg.app.main.visits.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import cz.velverio.tg.app.R
import android.graphics.Bitmap
import android.os.Bundle
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.OutlinedTextField
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import cz.velverio.tg.app.main.visits.parseVisitDate
import cz.velverio.tg.app.model.FormFieldInstance
import cz.velverio.tg.app.model.FormInstance
import cz.velverio.tg.app.repo.form.FormManager
import cz.velverio.tg.app.repo.visit.entity.VisitCardWithVisits
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Each helper here renders one fixed string resource, and the RowScope one is meant for a row
 * content slot such as a Button.
 */
@Composable
fun renderReturnText113() {
    Text(text = stringResource(R.string.Z4))
}

@Composable
fun renderReturnText134() {
    Text(text = stringResource(R.string.h5))
}

@Composable
fun renderReturnText146() {
    Text(text = stringResource(R.string.i5))
}

@Composable
fun RowScope.renderReturnButtonText190() {
    Text(text = stringResource(R.string.g5))
}

/**
 * visitCardWithVisits is invoked on every composition, and the start, delete and preview callbacks
 * are only forwarded to Form. returnCard must return a Job so the button can stay disabled until
 * the return finishes.
 */
@Composable
fun VisitCardReturn(
    scrollState: ScrollState?,
    file: File?,
    visitCardWithVisits: () -> VisitCardWithVisits?,
    showInputs: Boolean,
    forms: List<FormInstance>?,
    formManager: FormManager,
    startAttachment: (Bundle) -> Unit,
    startIdc: (Long) -> Unit,
    startSignature: (Bundle) -> Unit,
    startTextRecognition: (Bundle) -> Unit,
    deleteAttachment: (FormFieldInstance) -> Unit,
    createAttachmentPreview: (FormFieldInstance) -> Bitmap?,
    returnCard: (String, Long, Int?, Int?) -> Job
) {
    val exit = remember {

        // Prefilled with the current device time formatted as HH:mm:ss dd.MM.yyyy. The Return
        // button enables only while parseVisitDate gives a non-null result for this text. Because
        // this uses remember rather than rememberSaveable, recreating the screen resets it to the
        // time of recreation.
        mutableStateOf(TextFieldValue(SimpleDateFormat("HH:mm:ss dd.MM.yyyy", Locale.getDefault()).format(Calendar.getInstance().time)))
    }

    val isExitInvalid = remember {
        mutableStateOf((false))
    }

    // Weight and remainder survive configuration changes via rememberSaveable, unlike the return
    // time above.
    val exitWeight = rememberSaveable { mutableStateOf("") }
    val exitWeightError = remember { mutableStateOf(false) }

    val scope = rememberCoroutineScope()
    // Cleared while a return runs and also passed into every Form, so the button and the forms
    // read one busy flag.
    val enabled = remember { mutableStateOf(true) }
    val fieldInstances = remember { mutableStateListOf<Long>() }

    // validity checks, re-evaluated on every composition
    val exitInvalidCheck = remember { { parseVisitDate(exit.value.text) == null } }
    // Accepts an empty string or digits only, at most 20 characters, whose value fits an Int.
    // Empty input passes and is sent as a null weight.
    val exitWeightInvalidCheck = remember(exitWeight) {
        { !Regex("^([0-9]+)?$").matches(exitWeight.value) || exitWeight.value.length > 20 ||
            (exitWeight.value.isNotEmpty() && exitWeight.value.toIntOrNull() == null) }
    }

    val remainder = rememberSaveable { mutableStateOf("") }

    val visitCard = visitCardWithVisits()
    val visit = visitCard?.visits?.firstOrNull()

    // Copies the check results into state during composition so the error rows and the button's
    // enabled expression below see current values.
    isExitInvalid.value = exitInvalidCheck()
    exitWeightError.value = exitWeightInvalidCheck()

    // join suspends until returnCard's Job finishes, so controls stay disabled for the whole
    // return. If the time text no longer parses, nothing is sent and the flag goes straight back
    // to true.
    fun launchReturn() = scope.launch {
        enabled.value = false
        val parsedDate = parseVisitDate(exit.value.text)
        parsedDate?.let {
            // An empty weight or remainder becomes null through toIntOrNull, so the call sends
            // null rather than zero.
            returnCard(exit.value.text, parsedDate.time, exitWeight.value.toIntOrNull(), remainder.value.toIntOrNull()).join()
        }
        enabled.value = true
    }

    // Without a caller-supplied scroll state, the column does not scroll vertically on its own.
    val mod = if (scrollState == null) {
        Modifier
            .fillMaxSize()
            .padding(16.dp)
    } else {
        Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .padding(16.dp)
    }
    Column(
        modifier = mod,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        OutlinedTextField(
            value = exit.value,
            onValueChange = { exit.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Return time") }
        )

        if (isExitInvalid.value) {
            WrongFormatField()
        }

        CustomSpacer()

        if (showInputs) {
            OutlinedTextField(
                value = exitWeight.value,
                onValueChange = {
                    exitWeight.value = it
                    val entryWeight = visit?.entryWeight
                    if (it.toIntOrNull() != null && entryWeight != null) {
                        // The remainder is the entry weight minus the typed weight. For example,
                        // entry 1200 and weight 450 give 750, while weight 1300 gives -100.
                        val result = entryWeight.toInt() - it.toInt()
                        remainder.value = result.toString()
                    } else {
                        // A non-numeric or empty weight, or a visit without an entry weight,
                        // clears the remainder, so it is later sent as null.
                        remainder.value = ""
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Weight") },
                keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number
                )
            )

            if (exitWeightError.value) {
                WrongFormatField()
            }

            val modifierRem = Modifier.fillMaxWidth()
            CustomSpacer()
            // Disabled and ignoring edits, so the remainder changes only through the weight
            // field's handler.
            OutlinedTextField(
                value = remainder.value,
                onValueChange = { /* ignore, the value is computed from the weight */ },
                modifier = modifierRem,
                enabled = false,
                label = { Text("Remainder") }
            )

            CustomSpacer()
        }

        forms?.forEach {
            it.fields?.takeIf { fields -> fields.isNotEmpty() }
                    ?.also {
                        // When the caller gave no scroll state, each Form gets a locally
                        // remembered one instead.
                        val scrollX = scrollState ?: rememberScrollState()
                        Form(file, enabled, fieldInstances, null , null, it, formManager, startAttachment, startIdc, startSignature, startTextRecognition, deleteAttachment, createAttachmentPreview, scrollX)
                    }
        }

        Button(
            onClick = ::launchReturn,
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled.value && !isExitInvalid.value && !exitWeightError.value && !formManager.error().collectAsState(false).value,
        ) {
            Text("Return")
        }
    }
}
