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

import cz.velverio.tg.common.R

@Composable
fun renderScreenText65() {
    // R is imported from cz.velverio.tg.common, so R0 must exist in that module.
    Text(
        text = stringResource(R.string.R0)
    )
}

@Composable
fun renderScreenIcon74() {
    // A null contentDescription makes screen readers skip this icon.
    Icon(Icons.Outlined.Clear, null, modifier = Modifier.padding(8.dp))
}
