/*
 * Shows the filled Material error icon at the standard button-icon size, tinted with the theme's
 * error color; its null content description keeps accessibility services from announcing it.
 */
package cz.velverio.tg.common.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Error
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun FormErrorIcon() {
    Icon(Icons.Filled.Error, null, Modifier.size(ButtonDefaults.IconSize), tint = MaterialTheme.colors.error)
}
