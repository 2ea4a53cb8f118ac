/*
 * Supplies one shared composable that draws the filled edit icon.
 */
package cz.velverio.tg.app.main.form.ui

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable

object FormSelectScreenKt {
    /**
     * The String argument is ignored, so every call draws the same icon; a null contentDescription
     * gives it no accessibility label.
     */
    val editIconLambda = @Composable { _: String ->
        Icon(imageVector = Icons.Filled.Edit, contentDescription = null)
    }
}
