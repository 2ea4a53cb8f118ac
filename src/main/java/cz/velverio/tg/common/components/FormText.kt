package cz.velverio.tg.common.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * The RowScope receiver lets this fill a button's content slot.
 */
private val sampleText: @Composable RowScope.() -> Unit = {
    Text(text = "ABC")
}
