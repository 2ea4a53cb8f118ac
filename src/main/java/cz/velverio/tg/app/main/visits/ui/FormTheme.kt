/*
 * Builds a light Material color set from the given Theme and renders the content inside it, on a
 * white box that fills the available space. Each branch sets primary and secondary to the same
 * value, so either color gives the same accent for a theme.
 */
package cz.velverio.tg.app.main.visits.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import cz.velverio.tg.app.utils.Theme

@Composable
fun FormTheme(theme: Theme, content: @Composable () -> Unit) {
    // Any Theme value without its own branch falls to the else case and gets 0xFF15BAE5; G4S and
    // OBS both map to plain black.
    val colors = when (theme) {
        Theme.G4S -> lightColors(
            primary = Color(0xFF000000),
            secondary = Color(0xFF000000)
        )
        Theme.OBS -> lightColors(
            primary = Color(0xFF000000),
            secondary = Color(0xFF000000)
        )
        Theme.PBS -> lightColors(
            primary = Color(0xFF3C8DBC),
            secondary = Color(0xFF3C8DBC)
        )
        Theme.M2C -> lightColors(
            primary = Color(0xFF00AEEF),
            secondary = Color(0xFF00AEEF)
        )
        Theme.CENTR -> lightColors(
            primary = Color(0xFF444444),
            secondary = Color(0xFF444444)
        )
        Theme.HEROS -> lightColors(
            primary = Color(0xFF555577),
            secondary = Color(0xFF555577)
        )

        else -> lightColors(
            primary = Color(0xFF15BAE5),
            secondary = Color(0xFF15BAE5)
        )
    }

    MaterialTheme(colors) {
        // The white background is drawn under the content, so composables placed inside need no
        // background of their own.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
        ) {
            content()
        }
    }

}
