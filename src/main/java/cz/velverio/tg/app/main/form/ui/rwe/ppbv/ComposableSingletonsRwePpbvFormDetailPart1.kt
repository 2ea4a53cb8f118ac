/*
 * Holds the label slots for the first part of the form detail, each a lambda that draws one fixed
 * Text. Private lambdas call Part1 with a new default RwePpbvFormState, a Boolean and three empty
 * callbacks. Each wrapper lambda then passes its matching Part1 lambda to EnlargeTextWrapper as
 * content, so that content is drawn through the wrapper and not called directly.
 */
package cz.velverio.tg.app.main.form.ui.rwe.ppbv

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import cz.velverio.tg.app.main.form.EnlargeTextWrapper
import cz.velverio.tg.app.repo.form.dto.RwePpbvFormState

internal object ComposableSingletonsRwePpbvFormDetailPart1 {
  val ssvTypeLambda: @Composable () -> Unit =  {
    Text("SSSV typ")
  }

  val serialNumberLambda: @Composable () -> Unit =  {
    Text("Výrobní číslo")
  }

  val miningColumnFromLambda: @Composable () -> Unit =  {
    Text("Těžební kolona OD")
  }

  val rodStepsFromLambda: @Composable () -> Unit =  {
    Text("Stupačky OD")
  }

  val rodStepWallForceLambda: @Composable () -> Unit =  {
    Text("Síla stěny stupaček")
  }

  val requiredPressureLambda: @Composable () -> Unit =  {
    Text("Požadovaná hodnota tlaku před zahájením testu")
  }

  /**
   * Unlike its neighbours, this lambda has a RowScope receiver, so it only fits a slot whose
   * content runs inside a Row, such as Material button content.
   */
  val historyButtonLambda: @Composable RowScope.() -> Unit =  {
    Text("Historie")
  }

  val installDateLambda: @Composable () -> Unit =  {
    Text("Datum instalace")
  }

  val wellheadPressureLambda: @Composable () -> Unit =  {
    Text("Tlak na ústí sondy (MPa)")
  }

  /**
   * The psi and MPa labels are two separate slots, so each unit name can be placed on its own.
   */
  val psiLambda: @Composable () -> Unit =  {
    Text("Psi")
  }

  val mpaLambda: @Composable () -> Unit =  {
    Text("MPa")
  }

  val releasedGasVolumeLambda: @Composable () -> Unit =  {
    Text("Objem odpuštěného plynu (m3)")
  }

  // Part 1 with a default state, flag off and no-op callbacks
  private val `formDetailFalseLambda`: @Composable () -> Unit =  {
    Part1(
      RwePpbvFormState(),
      false,
      {},
      {
          // The second callback takes two parameters, context and state, and ignores both. The
          // first and third callbacks take no parameters.
          context, state ->
      },
      {}
    )
  }

  /**
   * The Part1 lambda is read only when this body runs, not when the object is initialised.
   */
  private val `formDetailFalseWrapperLambda`: @Composable () -> Unit = @Composable{
    EnlargeTextWrapper(formDetailFalseLambda)
  }

  // Part 1 with a default state, flag on and no-op callbacks
  private val `formDetailTrueLambda`: @Composable () -> Unit =  {
    Part1(
      RwePpbvFormState(),
      true,
      {},
      {
          context, state ->
      },
      {}
    )
  }

  /**
   * This mirrors the wrapper above but hands over the Part1 lambda built with true.
   */
  private val `formDetailTrueWrapperLambda`: @Composable () -> Unit = @Composable{
    EnlargeTextWrapper(formDetailTrueLambda)
  }
}
