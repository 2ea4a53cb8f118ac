/*
 * Keeps composable labels for item controls; three take a RowScope receiver so they fit Row-scoped
 * content slots such as a Material Button's.
 */
package cz.velverio.tg.app.main.form.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object OrlenItemScreenKt {
    val plusLabel: @Composable RowScope.() -> Unit = {
        Text("+")
    }

    val minusLabel: @Composable RowScope.() -> Unit = {
        Text("-")
    }

    val addPhotoLabel: @Composable RowScope.() -> Unit = {
        Text("Přidat fotku")
    }

    /**
     * This one has no RowScope receiver, so it fits slots that expect plain composable content.
     */
    val defectCountLabel = @Composable {
        Text("Počet závad")
    }
}
