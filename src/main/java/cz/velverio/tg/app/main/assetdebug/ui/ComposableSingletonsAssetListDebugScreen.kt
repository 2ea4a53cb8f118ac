/*
 * Holds fixed composable lambdas shown when an asset list has no data, fails, or is still loading;
 * each is created once as an object property.
 */
package cz.velverio.tg.app.main.assetdebug.ui

import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsAssetListDebugScreenKt {

  val noDataText: @Composable () -> Unit = {
    Text(text = "No data")
  }

  val errorText: @Composable () -> Unit = {
    Text(text = "Error")
  }

  val loadingIndicator: @Composable () -> Unit = {
    CircularProgressIndicator()
  }
}
