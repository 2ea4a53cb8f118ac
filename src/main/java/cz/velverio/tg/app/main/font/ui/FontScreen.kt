/*
 * Compose UI for previewing and saving a font scale. FontScreen shows the saved scale, then draws
 * a preview and +/- buttons under a Density whose fontScale is the value in the shared flow, so sp
 * text in that part resizes as the flow changes. The +/- buttons only rewrite the flow. Save
 * passes the flow's current value to the save callback, while Reset passes 1f and leaves the flow
 * untouched.
 */
package cz.velverio.tg.app.main.font.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.appcompattheme.AppCompatTheme
import cz.velverio.tg.app.R
import cz.velverio.tg.app.main.MainActivityFontButtonDispatcher
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The size is fixed at 32.sp, so its drawn size follows the current fontScale: at a scale of 1.5
 * it renders like 48 sp would at scale 1.
 */
@Composable
fun CustomText(text: String) {
    Text(text, fontSize = 32.sp)
}

@Composable
fun FontScreen(fontScale: Float, newFontScale: MutableStateFlow<Float>, save: (Float) -> Unit) {
    AppCompatTheme {
        Scaffold {
            Column(
                modifier = Modifier.padding(it),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // fontScale is the persisted value handed in by the caller and does not change
                // with the preview.
                Text(stringResource(R.string.font_scale_current, fontScale))
                // collectAsState makes the composable recompose on each flow emission, so the
                // preview follows every +/- click.
                val previewFontScale = newFontScale.collectAsState().value
                // preview part is drawn with the unsaved scale as font scale
                CompositionLocalProvider(LocalDensity provides Density(LocalDensity.current.density, previewFontScale)) {
                    CustomText(stringResource(R.string.font_scale_preview, previewFontScale))
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Both buttons get weight 1f, so they split the row width equally.
                        Button(
                            onClick = { increaseFontScale(newFontScale) },
                            modifier = Modifier
                                .padding(4.dp)
                                .weight(1f),
                            content = { CustomText("+") }
                        )
                        Button(
                            onClick = { decreaseFontScale(newFontScale) },
                            modifier = Modifier
                                .padding(4.dp)
                                .weight(1f),
                            content = { CustomText("-") }
                        )
                    }
                }
                // Save and Reset sit outside the provider, so their text uses the normal font
                // scale.
                Button(
                    onClick = { saveFontScale(save, newFontScale) },
                    modifier = Modifier
                        .padding(4.dp)
                        .fillMaxWidth(),
                    content = { Text(stringResource(R.string.font_scale_save)) },
                )
                Button(
                    onClick = { resetFontScale(save) },
                    modifier = Modifier
                        .padding(4.dp)
                        .fillMaxWidth(),
                    content = { Text(stringResource(R.string.font_scale_reset)) },
                )
            }
        }
    }
}

/**
 * 1f is sent straight to save, and the preview flow is left as it is.
 */
private fun resetFontScale(save: (Float) -> Unit) {
    save(1f)
}

/**
 * Steps of 0.1 go through clampScale, so any limits it applies hold for the preview as well.
 */
private fun increaseFontScale(fontScaleFlow: MutableStateFlow<Float>) {
    fontScaleFlow.value = MainActivityFontButtonDispatcher.clampScale(fontScaleFlow.value, 0.1f)
}

private fun decreaseFontScale(fontScaleFlow: MutableStateFlow<Float>) {
    fontScaleFlow.value = MainActivityFontButtonDispatcher.clampScale(fontScaleFlow.value, -0.1f)
}

/**
 * The flow is read at click time, so the last value written by the +/- buttons is the one saved.
 */
private fun saveFontScale(save: (Float) -> Unit, fontScaleFlow: MutableStateFlow<Float>) {
    save(fontScaleFlow.value)
}
