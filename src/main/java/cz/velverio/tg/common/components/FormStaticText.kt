/*
 * Renders a full-width read-only text label, optionally enlarged to 18sp bold for emphasis.
 */
package cz.velverio.tg.common.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
fun FormStaticText(label: String, emphasized: Boolean = false) {
    // The plain branch sets no size or weight, so it inherits the surrounding text style.
    if (emphasized) {
        Text(text = label, modifier = Modifier.fillMaxWidth(), fontSize = 18.sp, fontWeight = FontWeight.Bold)
    } else {
        Text(text = label, modifier = Modifier.fillMaxWidth())
    }
}
