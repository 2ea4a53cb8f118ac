/*
 * Shows a debug list of assets and their sign-outs from a Result2<AssetData>, picking a list, a
 * no-data message, an error message or a loading indicator from the result's status. The public
 * entry wraps everything in an AppCompat theme and a Scaffold, then hands the three delete
 * callbacks unchanged down to the list items. The screen keeps no state of its own, so every
 * deletion is left to the callbacks the caller supplies.
 */
package cz.velverio.tg.app.main.assetdebug.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.google.accompanist.appcompattheme.AppCompatTheme

import cz.velverio.tg.app.repo.Result2
import cz.velverio.tg.app.repo.asset.AssetData
import cz.velverio.tg.app.repo.asset.entity.AssetPerson
import cz.velverio.tg.app.repo.asset.entity.AssetSignOut
import cz.velverio.tg.app.repo.asset.entity.AssetWithSignOuts

@Composable
fun AssetListDebugScreen(
    onDeleteAssetWithSignOuts: (assetWithSignOuts: AssetWithSignOuts) -> Unit,
    onDeleteAssetPerson: (assetPerson: AssetPerson) -> Unit,
    onDeleteAssetSignOut: (assetSignOut: AssetSignOut) -> Unit,
    result: Result2<AssetData>
) {
    AppCompatTheme {
        AssetListScaffold(
            result,
            onDeleteAssetWithSignOuts,
            onDeleteAssetPerson,
            onDeleteAssetSignOut
        )
    }
}

@Composable
private fun AssetListScaffold(
    result: Result2<AssetData>,
    onDeleteAssetWithSignOuts: (assetWithSignOuts: AssetWithSignOuts) -> Unit,
    onDeleteAssetPerson: (assetPerson: AssetPerson) -> Unit,
    onDeleteAssetSignOut: (assetSignOut: AssetSignOut) -> Unit
) {
    Scaffold {
        // Scaffold passes its inner padding into the content lambda; forwarding it as `it` keeps
        // the list inside the scaffold's insets.
        ScaffoldBody(result, onDeleteAssetWithSignOuts, onDeleteAssetPerson, onDeleteAssetSignOut, it)
    }
}

@Composable
private fun ScaffoldBody(
    result: Result2<AssetData>,
    onDeleteAssetWithSignOuts: (assetWithSignOuts: AssetWithSignOuts) -> Unit,
    onDeleteAssetPerson: (assetPerson: AssetPerson) -> Unit,
    onDeleteAssetSignOut: (assetSignOut: AssetSignOut) -> Unit,
    padding: PaddingValues
) {
    when (result.status) {
        Result2.Status.SUCCESS -> {
            // The data is treated as nullable, so a SUCCESS with null data and a SUCCESS with an
            // empty assetWithSignOuts list both show the no-data text instead of an empty list.
            val assetData = result.data as AssetData?
            if (assetData != null && assetData.assetWithSignOuts.isNotEmpty()) {
                Content(padding, assetData, onDeleteAssetWithSignOuts, onDeleteAssetPerson, onDeleteAssetSignOut)
            } else {
                CenteredContent(content = ComposableSingletonsAssetListDebugScreenKt.noDataText)
            }
        }
        Result2.Status.ERROR -> {
            CenteredContent(content = ComposableSingletonsAssetListDebugScreenKt.errorText)
        }
        Result2.Status.LOADING -> {
            CenteredContent(content = ComposableSingletonsAssetListDebugScreenKt.loadingIndicator)
        }
    }
}

/**
 * Padding is applied before fillMaxSize, so the column fills only the space left inside the
 * scaffold insets.
 */
@Composable
fun Content(
    padding: PaddingValues,
    data: AssetData,
    onDeleteAssetWithSignOuts: (assetWithSignOuts: AssetWithSignOuts) -> Unit,
    onDeleteAssetPerson: (assetPerson: AssetPerson) -> Unit,
    onDeleteAssetSignOut: (assetSignOut: AssetSignOut) -> Unit
) {
    // Viewport
    LazyColumn(
        modifier = Modifier
            .padding(padding)
            .fillMaxSize()
    ) {
        // Content
        addAssetItems(data, onDeleteAssetWithSignOuts, onDeleteAssetPerson, onDeleteAssetSignOut)
    }
}

/**
 * Adds one item group per asset, in list order, and gives each group the whole assetPersons list
 * rather than a per-asset subset.
 */
private fun LazyListScope.addAssetItems(
    assetData: AssetData,
    onDeleteAssetWithSignOuts: (assetWithSignOuts: AssetWithSignOuts) -> Unit,
    onDeleteAssetPerson: (assetPerson: AssetPerson) -> Unit,
    onDeleteAssetSignOut: (assetSignOut: AssetSignOut) -> Unit
) {
    for (assetWithSignOuts in assetData.assetWithSignOuts) {
        assetWithSignOutItem(assetWithSignOuts, assetData.assetPersons, onDeleteAssetWithSignOuts, onDeleteAssetPerson, onDeleteAssetSignOut)
    }
}
