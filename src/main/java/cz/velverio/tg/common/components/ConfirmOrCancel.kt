package cz.velverio.tg.common.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import cz.velverio.tg.common.R
import cz.velverio.tg.common.customFontFamily

/**
 * Cancel button label text
 */
private val cancelText: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.cancel), fontFamily = customFontFamily)
}

/**
 * Confirm button label text
 */
private val confirmText: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.confirm), fontFamily = customFontFamily)
}
