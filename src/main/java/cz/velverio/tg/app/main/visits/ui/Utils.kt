/*
 * Small Compose helpers: a fixed 16 dp spacer, two red validation messages loaded from string
 * resources, and a padded 20 sp text line for showing a detail value.
 */
package cz.velverio.tg.app.main.visits.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cz.velverio.tg.app.R

@Composable
fun CustomSpacer() {
    Spacer(modifier = Modifier.size(16.dp))
}

@Composable
fun RequiredField() {
    // The message is read from resources, so it follows the device locale; this and
    // WrongFormatField use fixed red, not a theme color.
    val message = stringResource(id = R.string.required_field)
    Text(
        text = message,
        color = Color.Red
    )
}

@Composable
fun WrongFormatField() {
    val message = stringResource(id = R.string.wrong_format_field)
    Text(
        text = message,
        color = Color.Red
    )
}

@Composable
fun TextDetail(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(2.dp),
        style = TextStyle(fontSize = 20.sp),
    )
}
