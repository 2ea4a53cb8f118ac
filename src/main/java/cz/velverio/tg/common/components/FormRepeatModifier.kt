/*
 * Draws a colored text button, either bare or inside a full-height, end-aligned row with 5 dp
 * trailing padding; the public overload chooses the layout by isThemed and the private one draws
 * it.
 */
package cz.velverio.tg.common.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import cz.velverio.tg.common.customFontFamily

@Composable
fun FormRepeatModifier(color: Color, text: String, isThemed: Boolean = false, enabled: Boolean = true, onClick: () -> Unit) {
    // These four positional arguments match only the private overload, so this is not recursion;
    // themed buttons get no row or padding.
    if (isThemed) { FormRepeatModifier(color, text, enabled, onClick) } else {
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .padding(end = 5.dp),
            horizontalArrangement = Arrangement.End
        ) {
            FormRepeatModifier(color, text, enabled, onClick)
        }
    }
}

@Composable
private fun FormRepeatModifier(color: Color, text: String, enabled: Boolean, onClick: () -> Unit) {
    // The Button takes its background from the theme's primary color, so overriding primary here
    // paints it in color.
    MaterialTheme(
        colors = lightColors(primary = color)
    ) {
        Button(
            onClick = onClick,
            enabled = enabled
        ) {
            Text(
                text = text,
                fontFamily = customFontFamily,
            )
        }
    }
}
