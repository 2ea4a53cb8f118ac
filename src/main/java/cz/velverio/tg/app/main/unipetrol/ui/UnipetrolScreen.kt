/*
 * Renders a loaded-or-pending list of rejected requests as a scrollable Compose screen. The public
 * entry wraps everything in AppCompatTheme, then a Scaffold whose inner padding is applied to a
 * LazyColumn. The result and both callbacks pass down unchanged through each layer. The list
 * builder always emits a summary header first, then picks by status: one loading item, one row
 * plus divider per request, or one error item.
 */
package cz.velverio.tg.app.main.unipetrol.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.google.accompanist.appcompattheme.AppCompatTheme

import cz.velverio.tg.app.repo.unipetrol.entity.UnipetrolRejectedRequest
import cz.velverio.tg.common.R
import cz.velverio.tg.common.Result

/**
 * Scaffold for a list of rejected requests.
 *
 * @param result a [Result] wrapping a possibly asynchronously loaded list of [UnipetrolRejectedRequest]
 * @param onShare an event which is triggered when a [UnipetrolRejectedRequest] is about to be shared
 * @param onDelete an event which is triggered when a [UnipetrolRejectedRequest] is about to be deleted
 */
@Composable
fun UnipetrolScreen(
    result: Result<List<UnipetrolRejectedRequest>>,
    onShare: (UnipetrolRejectedRequest) -> Unit,
    onDelete: (UnipetrolRejectedRequest) -> Unit
) {
    // AppCompatTheme maps the host's AppCompat theme onto MaterialTheme, so the Text and Divider
    // typography and colors below follow it.
    AppCompatTheme {
        UnipetrolScreenScaffold(
            result = result,
            onShare = onShare,
            onDelete = onDelete
        )
    }
}

@Composable
private fun UnipetrolScreenScaffold(
    result: Result<List<UnipetrolRejectedRequest>>,
    onShare: (UnipetrolRejectedRequest) -> Unit,
    onDelete: (UnipetrolRejectedRequest) -> Unit
) {
    // The Scaffold has no bars here, but its innerPadding is still forwarded so the list stays out
    // of any space the Scaffold reserves.
    Scaffold { innerPadding ->
        UnipetrolScaffoldContent(
            result = result,
            onShare = onShare,
            onDelete = onDelete,
            innerPadding = innerPadding
        )
    }
}

@Composable
private fun UnipetrolScaffoldContent(
    result: Result<List<UnipetrolRejectedRequest>>,
    onShare: (UnipetrolRejectedRequest) -> Unit,
    onDelete: (UnipetrolRejectedRequest) -> Unit,
    innerPadding: PaddingValues
) {
    // The LazyColumn content block is a non-composable LazyListScope builder, which is why
    // UnipetrolListItems is a plain extension function, not a @Composable.
    LazyColumn(modifier = Modifier.padding(innerPadding)) {
        UnipetrolListItems(
            result = result,
            onShare = onShare,
            onDelete = onDelete
        )
    }
}

private fun LazyListScope.UnipetrolListItems(
    result: Result<List<UnipetrolRejectedRequest>>,
    onShare: (UnipetrolRejectedRequest) -> Unit,
    onDelete: (UnipetrolRejectedRequest) -> Unit
) {
    // The header is added before the status check, so it appears in every state.
    item { ResultSummaryItem(result) }
    when (result.status) {
        Result.Status.LOADING -> {
            item(content = ComposableSingletonsUnipetrolScreenKt.loadingItem)
        }
        Result.Status.SUCCESS -> {
            // A SUCCESS result with null data adds nothing after the header.
            result.data?.let { list ->
                items(list.size) { index ->
                    val request = list[index]
                    // Each row's lambdas capture that row's own request, so tapping row 2 reports
                    // list[2] to the screen-level callback.
                    UnipetrolScreenItem(
                        rejectedRequest = request,
                        onShare = { onShare.invoke(request) },
                        onDelete = { onDelete.invoke(request) }
                    )
                    // A divider with 8dp vertical padding follows every row, including the last.
                    Divider(modifier = Modifier.padding(0.dp, 8.dp))
                }
            }
        }
        Result.Status.ERROR -> {
            item {
                ErrorItem(result)
            }
        }
    }
}

@Composable
private fun LazyItemScope.ResultSummaryItem(result: Result<List<UnipetrolRejectedRequest>>) {
    // Only SUCCESS keeps the result, so LOADING and ERROR, like null data, yield a null size.
    val data = when (result.status) {
        Result.Status.SUCCESS -> result
        else -> null
    }
    val itemsSize = data?.data?.size
    // the item count is only shown once the list has been loaded
    val summary = itemsSize?.let { " ($it)" } ?: ""
    // With 3 requests the text is the string resource followed by " (3)". An empty list gives "
    // (0)".
    val resultText = "${stringResource(R.string.stringLowerZ1)}$summary"
    Text(text = resultText, modifier = Modifier.padding(8.dp), style = MaterialTheme.typography.body1)
    Divider(modifier = Modifier.padding(0.dp, 8.dp))
}

@Composable
private fun LazyItemScope.ErrorItem(result: Result<List<UnipetrolRejectedRequest>>) {
    // result.error goes through string interpolation, so a null error prints as "Error: null".
    Text(text = "Error: ${result.error}")
}
