/*
 * Draws a tappable group header whose arrow and expanded flag both follow a caller-owned boolean
 * state, then a divider. The caller reads the same state to show or hide the group's content; this
 * composable reads it for the arrow and flips it on each tap.
 */
package cz.velverio.tg.common.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * The click lambda is remembered per state object and reads the value at tap time, so false
 * becomes true and back again.
 */
@Composable
fun ExpandableHeader(expandedGroup: MutableState<Boolean>, title: String) {
    // The icon comes first, and the title's weight(1f) gives it the width left after the icon.
    Row(
        modifier = Modifier.clickable(onClick = remember(expandedGroup) {
            // toggle visibility of this group
            { expandedGroup.value = !expandedGroup.value }
        }),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // We toggle the icon symbol (&#8744; or &#8743;) according to the group is expanded or not
        Icon(
            imageVector = if (expandedGroup.value) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
            contentDescription = "",
            tint = Color.White
        )
        // group title
        Text(
            text = title,
            modifier = Modifier.padding(vertical = 10.dp).weight(1f),
            fontWeight = FontWeight.Bold
        )
    }
    // The divider sits outside the Row, so it is never clickable and shows whether the group is
    // expanded or not.
    Divider()
}
