/*
 * Defines a Compose FontFamily that holds only the font resource R.font.b.
 */
package cz.velverio.tg.common

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily

val customFontFamily: FontFamily = FontFamily(Font(R.font.b))
