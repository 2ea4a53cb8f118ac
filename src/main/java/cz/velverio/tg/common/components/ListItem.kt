/*
 * Builds a tappable list row: the caller's content is padded horizontally, framed by equal
 * vertical spacers above and below, and closed by a divider line.
 */
package cz.velverio.tg.common.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun listItem(
    onClick: (() -> Unit)? = null,
    verticalSpacing: Dp = 8.dp,
    horizontalPadding: Dp = 16.dp,
    text: @Composable () -> Unit
) {
    // The whole row stays clickable even when onClick is null, and a tap then does nothing.
    Column(modifier = Modifier.clickable { onClick?.invoke() }) {
        Spacer(modifier = Modifier.height(verticalSpacing))

        Column(modifier = Modifier.padding(horizontal = horizontalPadding)) {
            text()
        }

        Spacer(modifier = Modifier.height(verticalSpacing))

        Divider()
    }
}
