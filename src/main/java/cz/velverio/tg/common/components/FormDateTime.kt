package cz.velverio.tg.common.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import cz.velverio.tg.common.R
import cz.velverio.tg.common.customFontFamily

/**
 * Date and time labels come from string resources, so they follow the device locale.
 */
private val dateLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.date), fontFamily = customFontFamily)
}

private val timeLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.time), fontFamily = customFontFamily)
}
