package cz.velverio.tg.common.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Clear
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cz.velverio.tg.common.R
import cz.velverio.tg.common.customFontFamily

/**
 * Select field placeholder
 */
private val selectPlaceholder = @Composable {
    // No fontFamily is set, so the placeholder uses the theme's default font.
    Text(stringResource(R.string.selectPlaceholder))
}

/**
 * Clear icon
 */
private val clearIcon = @Composable {
    // The second positional argument is contentDescription; null hides the icon from accessibility
    // services.
    Icon(imageVector = Icons.Outlined.Clear, null, modifier = Modifier.padding(8.dp))
}

/**
 * Delete icon
 */
private val deleteIcon = @Composable {
    // 8.dp of padding on every side grows each dimension by 16.dp.
    Icon(imageVector = Icons.Outlined.Delete, null, modifier = Modifier.padding(8.dp))
}

/**
 * Confirm button label text
 */
private val optionLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.confirm), fontFamily = customFontFamily)
}
