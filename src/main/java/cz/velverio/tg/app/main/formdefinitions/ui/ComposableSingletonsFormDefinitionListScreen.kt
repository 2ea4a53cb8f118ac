/*
 * Supplies the delete button's label as a reusable composable lambda for a Row.
 */
package cz.velverio.tg.app.main.formdefinitions.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal val deleteButtonContent: @Composable RowScope.() -> Unit = {
    Text("Delete")
}
