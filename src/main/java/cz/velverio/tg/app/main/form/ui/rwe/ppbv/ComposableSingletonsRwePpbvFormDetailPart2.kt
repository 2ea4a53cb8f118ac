/*
 * Supplies the label slots for the second part of the form detail, each a lambda that draws one
 * fixed Text. The same instance can be reused in every place that takes that label. Two private
 * lambdas call Part2 with a freshly built default RwePpbvFormState, one for each Boolean value.
 */
package cz.velverio.tg.app.main.form.ui.rwe.ppbv

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import cz.velverio.tg.app.repo.form.dto.RwePpbvFormState

internal object ComposableSingletonsRwePpbvFormDetailPart2 {
  /**
   * Most labels in this object end with their unit in parentheses, for example (m), (°C), (MPa) or
   * (min).
   */
  val ssvDepthLambda: @Composable () -> Unit =  {
    Text("Hloubka SSSV (m)")
  }

  val ssvTemperatureLambda: @Composable () -> Unit =  {
    Text("Teplota v hloubce SSSV (°C)")
  }

  val initialPressurePfLambda: @Composable () -> Unit =  {
    Text("Počáteční tlak Pf (MPa)")
  }

  val initialZfLambda: @Composable () -> Unit =  {
    Text("Počáteční Zf (-)")
  }

  val finalPressurePfLambda: @Composable () -> Unit =  {
    Text("Konečný tlak Pf (MPa)")
  }

  val finalZfLambda: @Composable () -> Unit =  {
    Text("Konečný tlak Zf (-)")
  }

  val pressureTimeLambda: @Composable () -> Unit =  {
    Text("Čas nástupu tlaku t (min)")
  }

  val volumeLambda: @Composable () -> Unit =  {
    Text("Objem stupaček nas SSSV V (m3)")
  }

  val emptyLambda: @Composable () -> Unit =  {
    Text("")
  }

  // Part 2 with a default state, flag off
  private val ssvFormFalseLambda: @Composable () -> Unit =  {
    Part2(
      RwePpbvFormState(),
      false
    )
  }

  // Part 2 with a default state, flag on
  private val ssvFormTrueLambda: @Composable () -> Unit =  {
    Part2(
      RwePpbvFormState(),
      true
    )
  }
}
