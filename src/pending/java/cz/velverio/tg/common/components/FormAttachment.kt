package cz.velverio.tg.common.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Preview
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import cz.velverio.tg.common.R

/**
 * Sized to ButtonDefaults.IconSize to match the button text.
 */
private val previewIcon: @Composable RowScope.() -> Unit = { Icon(imageVector = Icons.Default.Preview, contentDescription = null, modifier = Modifier.size(ButtonDefaults.IconSize)) }

private val checkIcon: @Composable RowScope.() -> Unit = { Icon(imageVector = Icons.Default.Check, contentDescription = null, modifier = Modifier.size(ButtonDefaults.IconSize)) }

/**
 * Fixed text rather than a string resource, unlike the cancel label below.
 */
private val previewText = @Composable { Text(text = "Preview") }

private val repeatButton = @Composable {
    // The positional true after a named argument compiles only while text stays in its declared
    // position.
    FormRepeatModifier(
        Color(0xFFE91E63),
        text = stringResource(id = R.string.cancel),
        true,
        onRepeatClicked = { }
    )
}
