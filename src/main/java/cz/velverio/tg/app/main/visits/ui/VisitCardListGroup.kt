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

@Composable
fun RowScope.renderGroupText103() {
    // This string comes from the common module's R rather than the app's R, and uses the shared
    // custom font.
    Text(
        text = stringResource(cz.velverio.tg.common.R.string.i0),
        fontFamily = customFontFamily
    )
}

/**
 * Icon, spacer and label rely on RowScope to lay out side by side inside a button.
 */
@Composable
fun RowScope.renderGroupButtonIcon174() {
    Icon(
        Icons.Filled.ExitToApp,
        contentDescription = "Terminate the visit",
        modifier = Modifier.size(ButtonDefaults.IconSize)
    )
    // Material's standard gap keeps the icon and label spaced like other icon buttons.
    Spacer(Modifier.size(ButtonDefaults.IconSpacing))
    Text(text = stringResource(R.string.F4))
}
