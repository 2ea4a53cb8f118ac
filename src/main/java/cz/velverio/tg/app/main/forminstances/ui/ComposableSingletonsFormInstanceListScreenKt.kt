/*
 * A Text labelled Delete, used as the content of a button's row-scoped slot.
 */
package cz.velverio.tg.app.main.forminstances.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Suppress(
    "ktlint:standard:function-naming",
    "ktlint:standard:property-naming",
    "ktlint:standard:backing-property-naming"
)
val deleteButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = "Delete")
}
