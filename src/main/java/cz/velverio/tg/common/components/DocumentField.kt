package cz.velverio.tg.common.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import cz.velverio.tg.common.R
import cz.velverio.tg.common.customFontFamily

/**
 * Fixed text rather than a string resource, so the locale never changes it.
 */
private val loadingText = @Composable {
    Text("Načítání dokumentu")
}

/**
 * The RowScope receiver lets this fill a button's content slot.
 */
private val fieldLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.documentFieldButton), fontFamily = customFontFamily)
}

private val fieldSupportingText: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.documentFieldButton), fontFamily = customFontFamily)
}
