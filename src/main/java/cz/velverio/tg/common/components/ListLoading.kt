/*
 * Centers a spinner in the available space, optionally preceded by a progress line read from a
 * supplied flow.
 */
package cz.velverio.tg.common.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import cz.velverio.tg.common.Progress
import cz.velverio.tg.common.R
import kotlinx.coroutines.flow.StateFlow

@Composable
fun listLoading(progress: StateFlow<Progress?>? = null) {
    // Collecting as state recomposes this view on each emitted progress value; without a flow,
    // state is null.
    val state = progress?.collectAsState()
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The line shows only while the flow holds a non-null value, filling the format with
        // current, total and an empty string.
        state?.value?.let { Text(text = stringResource(id = R.string.loading_progress, it.current, it.total, "")) }
        CircularProgressIndicator(modifier = Modifier.wrapContentWidth(align = Alignment.CenterHorizontally))
    }
}
