package cz.velverio.tg.common.components

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import cz.velverio.tg.common.customFontFamily
import kotlinx.coroutines.flow.StateFlow

/**
 * Component for displaying a signature in a form with a customizable layout and functionality.
 *
 * @param enabled MutableState indicating whether the signature capture is enabled.
 * @param text Text to be displayed alongside the signature.
 * @param color Color passed to the drawing canvas.
 * @param strokeWidth Width passed to the drawing canvas.
 * @param isError StateFlow indicating whether there is an error in the signature.
 * @param hasSignature StateFlow holding a value when the form has a signature.
 * @param bitmapPreviewState StateFlow representing the preview bitmap of the signature.
 * @param startSignature Function to start a new signature capture.
 * @param deleteAttachment Function to delete the existing signature attachment.
 * @param onValueChange Function to handle value changes for the signature capture.
 * @param screenWidthThreshold Minimum screen width for showing the label row and the drawing canvas.
 * @param content Composable content shown next to the signature button on narrow screens.
 */
@Composable
fun FormSignature(
    enabled: MutableState<Boolean>,
    text: String,
    color: Color,
    strokeWidth: Dp,
    isError: StateFlow<Boolean>,
    hasSignature: StateFlow<Long?>,
    bitmapPreviewState: StateFlow<Bitmap?>,
    startSignature: () -> Unit,
    deleteAttachment: () -> Unit,
    onValueChange: (composeView: ComposeView) -> Unit,
    screenWidthThreshold: Int = 600,
    content: (@Composable () -> Unit)? = null,
) {
    // The width is read once and used by both branches below, so the label row and the drawing
    // canvas always appear together, and narrow screens get a button instead.
    val configuration = LocalConfiguration.current
    // Each flow is collected as state so that emissions recompose this component; the values below
    // are snapshots for the current composition.
    val hasSignatureState by hasSignature.collectAsState()
    val bitmapPreviewStateState by bitmapPreviewState.collectAsState()
    val isErrorState by isError.collectAsState()

    Column {
        if (configuration.screenWidthDp >= screenWidthThreshold) {
            // display label
            Row(
                modifier = Modifier.align(Alignment.CenterHorizontally)
            ) {
                Text(text = text)

                // warn about the error
                if (isErrorState) {
                    FormErrorIcon()
                }
            }
        }

        // get the last bitmap preview
        val bitmapPreview = bitmapPreviewStateState
        // Nothing is shown until a preview exists. A tap deletes the attachment only while capture
        // is enabled, so a disabled form keeps its signature.
        if (bitmapPreview != null) {
            Image(
                bitmap = bitmapPreview.asImageBitmap(),
                contentDescription = "",
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { if (enabled.value) deleteAttachment() },
                contentScale = ContentScale.Fit
            )
        }

        // The comparison is inclusive: with the default 600, a width of 600 dp gets the canvas and
        // 599 dp gets the button.
        if (configuration.screenWidthDp >= screenWidthThreshold) {
            // width is big, display the canvas below the image for signing
            if (enabled.value) {
                // The canvas is composed only while enabled, so disabling removes it. The state
                // itself is passed in so the canvas reads later changes too.
                DrawableCanvas(
                    color = color,
                    borderWidth = strokeWidth,
                    enabled = enabled
                ) {
                    // Every change hands the canvas view to the caller.
                    onValueChange(it)
                }
            }
        } else {
            // width is small, display the content in another row

            // display the button starting the signature and the optional content
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                // The weight makes the button take whatever width the optional content leaves.
                Button(
                    modifier = Modifier.weight(1f), // fill the whole width,
                    enabled = enabled.value,
                    onClick = startSignature
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // mark an already present signature
                        if (hasSignatureState != null) {
                            // Any non-null value counts as a present signature, including zero.
                            Icon(
                                imageVector = Icons.Default.Check,
                                contentDescription = null,
                                modifier = Modifier.size(ButtonDefaults.IconSize)
                            )
                        }

                        Text(
                            text = text,
                            fontFamily = customFontFamily,
                            textAlign = TextAlign.Center,
                            modifier = Modifier.weight(1f)
                        )

                        // warn about the error
                        if (isErrorState) {
                            FormErrorIcon()
                        }
                    }
                }

                // The optional content is placed only in the narrow layout; wide screens never
                // show it.
                content?.invoke()
            }
        }
    }
}
