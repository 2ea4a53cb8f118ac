/*
 * Lets the content take its own size and centres it in all the space the caller's modifier allows.
 */
package cz.velverio.tg.app.main.assetdebug.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun CenteredContent(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // fillMaxSize claims the whole area, and wrapContentSize then centres the content at its own
    // measured size.
    Box(
        modifier = modifier.fillMaxSize().wrapContentSize(Alignment.Center)
    ) {
        content()
    }
}
