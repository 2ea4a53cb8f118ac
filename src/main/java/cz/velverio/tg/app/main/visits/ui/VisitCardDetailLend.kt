/*
 * Tiny composables that each emit one Text, all but one reading a string resource from the app's
 * R, so callers can place fixed labels without repeating the lookup.
 */
package cz.velverio.tg.app.main.visits.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import cz.velverio.tg.app.R

@Composable
fun renderLendText271() {
    Text(text = stringResource(R.string.b5))
}

@Composable
fun renderLendText299() {
    Text(text = stringResource(R.string.a5))
}

/**
 * As a RowScope extension, this can only be called inside a row's content lambda, such as a
 * Button's content slot.
 */
@Composable
fun RowScope.renderLendButtonText306() {
    Text(text = "ABC")
}

@Composable
fun renderLendText330() {
    Text(text = stringResource(R.string.M4))
}

@Composable
fun renderLendText351() {
    Text(text = stringResource(R.string.e5))
}

@Composable
fun renderLendText369() {
    Text(text = stringResource(R.string.h5))
}

@Composable
fun renderLendText434() {
    Text(text = stringResource(R.string.X4))
}

@Composable
fun renderLendText448() {
    Text(text = stringResource(R.string.Y4))
}

@Composable
fun RowScope.renderLendButtonText502() {
    Text(text = stringResource(R.string.N4))
}
