package cz.velverio.tg.app.main.visits.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import cz.velverio.tg.app.R

@Composable
fun renderReturnText113() {
    Text(text = stringResource(R.string.Z4))
}

/**
 * Shares R.string.h5 with renderLendText369; a text change there shows up here too.
 */
@Composable
fun renderReturnText134() {
    Text(text = stringResource(R.string.h5))
}

@Composable
fun renderReturnText146() {
    Text(text = stringResource(R.string.i5))
}

/**
 * The RowScope receiver limits callers to row content, such as a Button body.
 */
@Composable
fun RowScope.renderReturnButtonText190() {
    Text(text = stringResource(R.string.g5))
}
