/*
 * Provides one composable date label with fixed text.
 */
package cz.velverio.tg.app.main.form.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object OrlenScreenKt {
    val dateLabel = @Composable {
        Text("Datum")
    }
}
