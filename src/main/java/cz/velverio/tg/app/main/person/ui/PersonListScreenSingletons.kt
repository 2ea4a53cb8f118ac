/*
 * Supplies the label shown inside a row-scoped delete button.
 */
package cz.velverio.tg.app.main.person.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
internal fun RowScope.deleteButtonContent() {
    Text(text = "Delete")
}
