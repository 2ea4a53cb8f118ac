/*
 * Holds fixed composable lambdas for an asset item with sign-outs. Button labels take RowScope, so
 * they fit a Row-based slot such as a button's content. The header and divider take LazyItemScope,
 * so they can be emitted as items of a lazy list.
 */
package cz.velverio.tg.app.main.assetdebug.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsAssetWithSignOutItemKt {

  val deleteAssetText: @Composable RowScope.() -> Unit = {
    Text(text = "Delete")
  }

  val closeText: @Composable RowScope.() -> Unit = {
    Text(text = "X")
  }

  val signOutsHeader: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = "Sign outs:",
        modifier = Modifier.padding(start = 32.dp, top = 16.dp, end = 8.dp, bottom = 0.dp),
        fontWeight = FontWeight.Bold,
    )
  }

  val deleteSignOutText: @Composable RowScope.() -> Unit = {
    Text(text = "Delete")
  }

  /**
   * Vertical padding of 16dp leaves space above and below the divider; no horizontal padding is
   * added.
   */
  val signOutDivider: @Composable LazyItemScope.() -> Unit = {
    Divider(
        modifier = Modifier.padding(vertical = 16.dp, horizontal = 0.dp),
    )
  }
}
