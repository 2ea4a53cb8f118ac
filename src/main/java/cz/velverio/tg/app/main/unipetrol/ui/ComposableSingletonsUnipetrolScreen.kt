/*
 * Holds a list-item composable lambda for the Unipetrol screen's loading state.
 */
package cz.velverio.tg.app.main.unipetrol.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

internal object ComposableSingletonsUnipetrolScreenKt {
  // Centered progress indicator shown as a list item while loading
  @JvmField
  internal val loadingItem: @Composable LazyItemScope.() -> Unit = {
      CircularProgressIndicator(
          modifier = Modifier
              .fillMaxWidth()
              .wrapContentSize(Alignment.Center)
      )
  }
}
