/*
 * Two composable row-content lambdas showing the Re-download and Delete labels, created once as
 * object properties rather than per composition.
 */
package cz.velverio.tg.app.main.workshift.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object ComposableSingletonsWorkShiftDefinitionListScreen {
  val reDownloadLambda: @Composable RowScope.() -> Unit = {
    Text(text = "Re-download")
  }
  val deleteLambda: @Composable RowScope.() -> Unit = {
    Text(text = "Delete")
  }
}
