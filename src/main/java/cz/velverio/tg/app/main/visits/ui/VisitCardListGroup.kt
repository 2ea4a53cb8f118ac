/*
 * Renders one collapsible group of visit cards as a LazyColumn: a header toggles the whole group,
 * and each card toggles its own details on tap. A card with no visit shows its name and a button.
 * A card with a visit is coloured by the time left before its first visit's deadline and can
 * expand to show contact, host and person details. Every button calls showVisitCardDetail or
 * navigateToDialer, so the caller decides what opening a card or calling a number does.
 */
package cz.velverio.tg.app.main.visits.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExitToApp
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import cz.velverio.tg.app.R
import cz.velverio.tg.common.customFontFamily
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ListItem
import androidx.compose.material.icons.filled.Phone
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cz.velverio.tg.app.model.Person
import cz.velverio.tg.app.repo.visit.entity.VisitCardWithVisits
import cz.velverio.tg.common.components.ExpandableHeader

/**
 * Label for the button on a card without a visit, using the common module's string and custom
 * font.
 */
@Composable
fun RowScope.NewVisitButtonText() {
    Text(
        text = stringResource(cz.velverio.tg.common.R.string.i0),
        fontFamily = customFontFamily
    )
}

/**
 * Lays out the icon, the standard icon spacing, then the label, using the Material icon sizes from
 * ButtonDefaults.
 */
@Composable
fun RowScope.EndVisitButtonContent() {
    Icon(
        Icons.Filled.ExitToApp,
        contentDescription = "Terminate the visit",
        modifier = Modifier.size(ButtonDefaults.IconSize)
    )
    Spacer(Modifier.size(ButtonDefaults.IconSpacing))
    Text(text = stringResource(R.string.F4))
}

/**
 * timeOffset is added to each visit's checkInOccurred to form its deadline, and personList is used
 * only to resolve a visit's personId into a full name. The modifier applies to the LazyColumn
 * itself.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun VisitCardGroup(
    timeOffset: Long,
    title: String,
    visitCardList: List<VisitCardWithVisits>,
    personList: List<Person>,
    showVisitCardDetail: (VisitCardWithVisits) -> Unit,
    navigateToDialer: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Starts expanded and is held with remember, so it resets when this group leaves the
    // composition.
    val groupExpanded = remember { mutableStateOf(true) }

    LazyColumn(
        modifier = modifier,
    ) {
        item {
            ExpandableHeader(groupExpanded, title)
        }

        // When the group is collapsed, only the header item is emitted, so no cards are composed.
        if (groupExpanded.value) {
            items(visitCardList) { visits ->
                val expanded = remember { mutableStateOf(false) }
                val shape = RoundedCornerShape(4.dp)
                // Only the first visit of a card is shown and coloured; any further visits are not
                // displayed here.
                val visit = visits.visits.firstOrNull()
                // Expired visits are red, visits ending within 15 minutes are yellow
                val onBackground = visit?.let {
                    // remaining is the deadline minus now, in milliseconds. For example, -1 gives
                    // red, 600_000 (ten minutes) gives yellow, and exactly 900_000 gives white
                    // because until excludes its end. A card with no visit stays white. Nothing
                    // here runs on a timer, so the colour updates only when this item recomposes.
                    when(val remaining = it.checkInOccurred + timeOffset - System.currentTimeMillis()) {
                        in Long.MIN_VALUE until 0 -> Color.Red
                        in 0 until 15 * 60_000L -> Color.Yellow
                        else -> Color.White
                    }
                } ?: Color.White

                // The whole card is the tap target for expanding, while the buttons inside handle
                // their own clicks.
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp)
                        .clickable { expanded.value = !expanded.value },
                    shape = shape,
                    backgroundColor = onBackground
                ) {
                    ListItem {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(8.dp),
                            horizontalArrangement = Arrangement.SpaceEvenly,
                            verticalAlignment = Alignment.CenterVertically
                        ) {

                            if (visit == null) {

                                // This is what we show when there is no visit in this card
                                Text(
                                    visits.visitCard.name,
                                    style = TextStyle(Color.Unspecified, 25.sp, FontWeight.Bold)
                                )
                                // Opens the card through the same callback as the end-visit button
                                // below, passing the whole card.
                                Button(
                                    onClick = { showVisitCardDetail(visits) }
                                ) { NewVisitButtonText() }

                            } else {
                                // Something is on the card:
                                Column(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(8.dp),
                                ) {
                                    // Joins the non-null values with ", ". For example, a name and
                                    // plate with no company give "name, plate", and three nulls
                                    // give an empty title.
                                    Text(
                                        listOfNotNull(
                                            visit.name,
                                            visit.company,
                                            visit.licensePlate,
                                        ).joinToString(", "),
                                        style = TextStyle(Color.Unspecified, 25.sp, FontWeight.Bold)
                                    )
                                    Text(
                                        visits.visitCard.name,
                                        style = TextStyle(Color.Gray, 15.sp, FontWeight.Normal)
                                    )
                                    // Details appear only while the card is expanded, and each
                                    // line is skipped when its value is null.
                                    if (expanded.value) {
                                        visit.name?.let {
                                            TextDetail(stringResource(R.string.T4, it))
                                        }
                                        visit.licensePlate?.let {
                                            TextDetail(stringResource(R.string.R4, it))
                                        }
                                        visit.email?.let {
                                            TextDetail(stringResource(R.string.O4, it))
                                        }
                                        visit.phoneNumber?.let {
                                            // Passes the stored number unchanged to
                                            // navigateToDialer and also shows it as the button
                                            // label.
                                            Button(
                                                onClick = {
                                                    navigateToDialer(it)
                                                },
                                                modifier = Modifier.fillMaxWidth()
                                            ) {
                                                Icon(
                                                    Icons.Filled.Phone,
                                                    contentDescription = "Call",
                                                    modifier = Modifier.size(ButtonDefaults.IconSize)
                                                )
                                                Spacer(Modifier.size(ButtonDefaults.IconSpacing))
                                                Text(it)
                                            }
                                        }
                                        visit.hostFirstName?.let {
                                            TextDetail(stringResource(R.string.P4, it))
                                        }
                                        visit.hostLastName?.let {
                                            TextDetail(stringResource(R.string.Q4, it))
                                        }
                                        // Matches personId against each person's serverId. When no
                                        // person matches, the line still appears, with "?" in
                                        // place of the name.
                                        visit.personId?.let { personId ->
                                            personList.find { it.serverId == personId }.let { person ->
                                                TextDetail(stringResource(R.string.S4, person?.fullName ?: "?"))
                                            }
                                        }

                                        // Appears only on expanded cards that have a visit, and
                                        // calls the same showVisitCardDetail as the empty-card
                                        // button.
                                        Button(
                                            onClick = { showVisitCardDetail(visits) },
                                            modifier = Modifier.fillMaxWidth(),
                                        ) {
                                            EndVisitButtonContent()
                                        }


                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
