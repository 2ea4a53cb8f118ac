/*
 * Renders the second section of a read-only form view from a RwePpbvFormState. Part2 arranges two
 * columns. Part2LeftContent fills one with eight labeled measurement fields, and Part2RightContent
 * fills the other with a leak result and a warning. Every field is bound to a state property and
 * given a no-op change handler, so what shows comes only from the state passed in. The text
 * changes only when the composable is recomposed with a different state.
 */
package cz.velverio.tg.app.main.form.ui.rwe.ppbv

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cz.velverio.tg.app.main.form.RweOutlinedTextField
import cz.velverio.tg.app.repo.form.dto.RwePpbvFormState

/**
 * Takes the orientation flag from the caller. True places the two columns side by side at equal
 * weight. False hands them to a FlowRow that wraps them as space runs out.
 */
@Composable
fun Part2 (rwePpbvFormState: RwePpbvFormState, isRightOrientation: Boolean) {

    if (isRightOrientation) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Part2LeftContent(rwePpbvFormState = rwePpbvFormState)
            }
            // Unlike the left column, this one is centered vertically within the row, so the
            // shorter result block sits in the middle of the taller field list.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End,
            ) {
                Part2RightContent(rwePpbvFormState = rwePpbvFormState)
            }
        }
    } else {
        // With maxItemsInEachRow = 3 and only two children, both can share a row only if they fit.
        // The right column below requests the full width.
        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            maxItemsInEachRow = 3,
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Part2LeftContent(rwePpbvFormState = rwePpbvFormState)
            }
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End,
            ) {
                Part2RightContent(rwePpbvFormState = rwePpbvFormState)
            }
        }
    }

}

/**
 * Emits eight fields with no container of its own, so the caller's Column stacks them in this
 * order. Each field takes its label from a matching lambda on
 * ComposableSingletonsRwePpbvFormDetailPart2 and has its own no-op change handler.
 */
@Composable
fun Part2LeftContent(rwePpbvFormState: RwePpbvFormState) {
    // With enabled = true the field can still take focus and input, but the no-op handler means
    // typed characters never reach the state, so the field keeps showing depth.
    RweOutlinedTextField(
        value = rwePpbvFormState.depth,
        onValueChange = ::ignoreDepthChange,
        enabled = true,
        label = { ComposableSingletonsRwePpbvFormDetailPart2.ssvDepthLambda() },
        modifier = Modifier.fillMaxWidth()
    )

    RweOutlinedTextField(
        value = rwePpbvFormState.deepTemperatureSssv,
        onValueChange = ::ignoreDeepTemperatureChange,
        enabled = true,
        label = { ComposableSingletonsRwePpbvFormDetailPart2.ssvTemperatureLambda() },
        modifier = Modifier.fillMaxWidth()
    )

    RweOutlinedTextField(
        value = rwePpbvFormState.startPressurePf,
        onValueChange = ::ignoreStartPressureChange,
        enabled = true,
        label = { ComposableSingletonsRwePpbvFormDetailPart2.initialPressurePfLambda() },
        modifier = Modifier.fillMaxWidth()
    )

    RweOutlinedTextField(
        value = rwePpbvFormState.startZf,
        onValueChange = ::ignoreStartZfChange,
        enabled = true,
        label = { ComposableSingletonsRwePpbvFormDetailPart2.initialZfLambda() },
        modifier = Modifier.fillMaxWidth()
    )

    RweOutlinedTextField(
        value = rwePpbvFormState.endPressurePf,
        onValueChange = ::ignoreEndPressureChange,
        enabled = true,
        label = { ComposableSingletonsRwePpbvFormDetailPart2.finalPressurePfLambda() },
        modifier = Modifier.fillMaxWidth(),
    )

    RweOutlinedTextField(
        value = rwePpbvFormState.endZf,
        onValueChange = ::ignoreEndZfChange,
        enabled = true,
        label = { ComposableSingletonsRwePpbvFormDetailPart2.finalZfLambda() },
        modifier = Modifier.fillMaxWidth(),
    )

    RweOutlinedTextField(
        value = rwePpbvFormState.timePressure,
        onValueChange = ::ignoreTimePressureChange,
        enabled = true,
        label = { ComposableSingletonsRwePpbvFormDetailPart2.pressureTimeLambda() },
        modifier = Modifier.fillMaxWidth(),
    )

    RweOutlinedTextField(
        value = rwePpbvFormState.volume,
        onValueChange = ::ignoreVolumeChange,
        enabled = true,
        label = { ComposableSingletonsRwePpbvFormDetailPart2.volumeLambda() },
        modifier = Modifier.fillMaxWidth(),
    )

}

/**
 * Also emits its children directly into the caller's Column, whose End alignment pushes them to
 * the right edge.
 */
@Composable
fun Part2RightContent(rwePpbvFormState: RwePpbvFormState) {

    Text(text = "Výpočet úniku plynu")
    Text("MAX únik =")

    // Shows the computed maximum leak. Unlike the left-hand fields it has no width modifier, and
    // it uses the empty label lambda.
    RweOutlinedTextField(
        value = rwePpbvFormState.maxLeak,
        onValueChange = ::ignoreChangeText,
        enabled = true,
        label = { ComposableSingletonsRwePpbvFormDetailPart2.emptyLambda() },
    )
    // The unit text sits on its own line below the field, not inline, because the enclosing Column
    // stacks every child.
    Text("m3/min")

    // The red warning states a fixed limit of 0.43 as text only. Nothing here compares maxLeak
    // against it, so it is shown whatever the value.
    Text(
        text = "Produkce plynu musí být menší než 0.43 \u33a5/min!",
        textAlign = TextAlign.Center,
        color = Color.Red,
    )

}

// The displayed values are read-only; edits are ignored.
private fun ignoreDeepTemperatureChange(it: String) {
}

/**
 * Each handler has the (String) -> Unit shape that onValueChange expects and discards its
 * argument.
 */
private fun ignoreStartPressureChange(it: String) {
}

private fun ignoreStartZfChange(it: String) {
}

private fun ignoreEndPressureChange(it: String) {
}

private fun ignoreEndZfChange(it: String) {
}

private fun ignoreTimePressureChange(it: String) {
}

private fun ignoreVolumeChange(it: String) {
}

/**
 * Used only by the maxLeak field in Part2RightContent.
 */
private fun ignoreChangeText(it:String) {
}

/**
 * Bound to the depth field in Part2LeftContent.
 */
private fun ignoreDepthChange(it: String) {
}
