/*
 * Provides the header's label slots, each a stored lambda that draws one fixed Text, so the same
 * instance can be passed wherever a label composable is expected. Two private lambdas call Header
 * with a newly built default RwePpbvFormState and differ only in the Boolean argument.
 */
package cz.velverio.tg.app.main.form.ui.rwe.ppbv

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import cz.velverio.tg.app.repo.form.dto.RwePpbvFormState

internal object ComposableSingletonsRwePpbvFormDetailHeader {
  /**
   * Being a val in an object, this lambda is created once and reused on every read.
   */
  val sondaLambda: @Composable () -> Unit =  {
    Text("Sonda")
  }

  val datumLambda: @Composable () -> Unit =  {
    Text("Datum")
  }

  val lastTestDateLambda: @Composable () -> Unit =  {
    Text("Datum posledního testu")
  }

  // Header with a default state, flag off
  private val `headerFalseLambda`: @Composable () -> Unit =  {
    Header(
      RwePpbvFormState(),
      false
    )
  }

  // Header with a default state, flag on
  private val `headerTrueLambda`: @Composable () -> Unit =  {
    Header(
      RwePpbvFormState(),
      true
    )
  }
}
