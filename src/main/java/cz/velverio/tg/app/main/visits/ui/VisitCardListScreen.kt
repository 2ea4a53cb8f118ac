/*
 * Shows a search field with a clear button above two VisitCardGroup lists built from the same
 * cards. The first group takes cards that pass the search and have at least one visit. The second
 * takes every card with no visits, without applying the search.
 */
package cz.velverio.tg.app.main.visits.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Clear
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue
import cz.velverio.tg.app.R
import cz.velverio.tg.app.model.Person
import cz.velverio.tg.app.repo.visit.entity.VisitCardWithVisits

@Composable
fun renderScreenText65() {
    // R0 comes from cz.velverio.tg.common's R, so it must exist in that module.
    Text(
        text = stringResource(cz.velverio.tg.common.R.string.R0)
    )
}

/**
 * Passes a null contentDescription, so accessibility services get no label for this icon.
 */
@Composable
fun renderScreenIcon74() {
    Icon(Icons.Outlined.Clear, null, modifier = Modifier.padding(8.dp))
}

@Composable
fun VisitCardListScreen(
    timeOffset: Long,
    visitCardList: List<VisitCardWithVisits>,
    personList: List<Person>,
    showVisitCardDetail: (VisitCardWithVisits) -> Unit,
    navigateToDialer: (String) -> Unit
) {
    Column {
        // TextFieldValue.Saver lets the query, cursor and selection survive configuration changes.
        val searchText = rememberSaveable(stateSaver = TextFieldValue.Saver) { mutableStateOf(TextFieldValue("")) }
        val searchedText: String = searchText.value.text.lowercase()
        // A blank query keeps every card. Otherwise a card stays if any visit's name or licence
        // plate contains the lowercased query; for example, "ab" matches plate "XAB1" or name
        // "Abel". Null names and plates never match.
        val searchedVisitCardList = visitCardList.filter { visitCard ->
            searchedText.isBlank() || visitCard.visits.any { it.name?.lowercase()?.contains(searchedText) ?: false } || visitCard.visits.any { it.licensePlate?.lowercase()?.contains(searchedText) ?: false }
        }

        Row(horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(
                value = searchText.value,
                onValueChange = { searchText.value = it },
                modifier = Modifier
                    .weight(1f)
                    .padding(8.dp),
                label = {
                    Text(text = stringResource(id = R.string.E5))
                },
                singleLine = true
            )
            // Replaces the value with an empty TextFieldValue, which also resets the cursor and
            // selection.
            IconButton(onClick = {
                searchText.value = TextFieldValue()
            }) {
                Icon(Icons.Default.Clear, contentDescription = "Clear search field")
            }
        }

        val title = stringResource(R.string.I4)
        // Cards without visits are dropped here even when the search is blank, so they appear only
        // in the second group.
        VisitCardGroup(timeOffset, title, searchedVisitCardList.filter { it.visits.isNotEmpty() }, personList, showVisitCardDetail, navigateToDialer)

        val quickAlertsExpanded = stringResource(R.string.J4)
        // Uses the unfiltered list, so typing a search never hides cards without visits.
        VisitCardGroup(timeOffset, quickAlertsExpanded, visitCardList.filter { it.visits.isEmpty() }, personList, showVisitCardDetail, navigateToDialer)
    }
}
