/*
 * Renders a read-only header that shows the probe, date and last test date of a RwePpbvFormState
 * as three outlined text fields. Header picks the container layout and builds one modifier, and
 * HeaderFields applies that modifier to every field so all three are sized alike. The fields only
 * display the state's current values, and their change callbacks discard any input.
 */
package cz.velverio.tg.app.main.form.ui.rwe.ppbv

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cz.velverio.tg.app.main.form.RweOutlinedTextField
import cz.velverio.tg.app.repo.form.dto.RwePpbvFormState

// Horizontal lays all fields in one row of equal widths, otherwise they wrap in rows of at most three.
@Composable
fun Header(rwePpbvFormState: RwePpbvFormState, horizontal: Boolean) {
    if (horizontal) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
                .height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives each field an equal share of the row width, and fillMaxHeight,
            // together with the row's IntrinsicSize.Min height, stretches every field to the
            // height of the tallest one.
            HeaderFields(rwePpbvFormState = rwePpbvFormState, modifier = Modifier
                .weight(1f)
                .fillMaxHeight())
        }
    }
    else {
        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            maxItemsInEachRow = 3,
        ) {
            // Here weight(1f) splits the remaining width of each wrapped row among the fields
            // placed in that row.
            HeaderFields(rwePpbvFormState = rwePpbvFormState, modifier = Modifier
                .weight(1f))
        }
    }
}

@Composable
fun HeaderFields(rwePpbvFormState: RwePpbvFormState, modifier: Modifier) {
    // Every field is readOnly and receives the same modifier, so its value comes straight from the
    // state on each recomposition.
    RweOutlinedTextField(value = rwePpbvFormState.probe, onValueChange = ::onFirstFieldChange, modifier = modifier, false, readOnly = true, label = {
        ComposableSingletonsRwePpbvFormDetailHeader.sondaLambda()
    })
    RweOutlinedTextField(value = rwePpbvFormState.date, onValueChange = ::onSecondFieldChange, modifier = modifier, false, readOnly = true, label = {
        ComposableSingletonsRwePpbvFormDetailHeader.datumLambda()
    })
    RweOutlinedTextField(value = rwePpbvFormState.lastTestDate, onValueChange = ::onThirdFieldChange, modifier = modifier, false, readOnly = true, label = {
        ComposableSingletonsRwePpbvFormDetailHeader.lastTestDateLambda()
    })
}

/**
 * These empty handlers fill the text field's required callback, so typed text never reaches the
 * state.
 */
private fun onFirstFieldChange(str: String) {}
private fun onSecondFieldChange(str: String) {}
private fun onThirdFieldChange(str: String) {}
