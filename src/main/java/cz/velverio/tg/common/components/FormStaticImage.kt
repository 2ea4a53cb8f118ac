/*
 * Shows a supplied bitmap at full width, or, when none is given, a column of two string-resource
 * texts, the first centred in the custom font at 150 sp.
 */
package cz.velverio.tg.common.components

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import cz.velverio.tg.common.customFontFamily
import cz.velverio.tg.common.R

@Composable
fun FormStaticImage(bitmap: Bitmap?) {
    when {
        // Only a null bitmap selects this branch; any non-null bitmap is drawn as an image.
        bitmap == null -> {
            // placeholder shown while no image is available
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top
            ) {
                // The full-width modifier lets the centred alignment span the whole row.
                Text(
                    text = stringResource(R.string.k),
                    fontFamily = customFontFamily,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 150.sp
                )
                // With no width modifier, this text is only as wide as its content and sits at the
                // column's start edge.
                Text(
                    text = stringResource(R.string.T0),
                    textAlign = TextAlign.Center
                )
            }
        }
        else -> {
            // Crop keeps the bitmap's aspect ratio while filling the full-width bounds, cutting
            // off any overflow.
            Image(
                bitmap = bitmap.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.Crop
            )
        }
    }
}
