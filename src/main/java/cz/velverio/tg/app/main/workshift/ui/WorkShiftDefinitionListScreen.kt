/*
 * Renders a screen that shows the work-shift state of two containers and a list of work-shift
 * definitions. All actions go to callbacks supplied by the caller. WorkShiftDefinitionListScreen
 * applies the AppCompat theme, and ScreenScaffold supplies a Scaffold whose inner padding reaches
 * ScreenContent. ScreenContent draws a status header and a re-download button, then a body chosen
 * by the list result's status. The composables hold no state, so the screen changes only when the
 * caller passes new arguments.
 */
package cz.velverio.tg.app.main.workshift.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.google.accompanist.appcompattheme.AppCompatTheme
import cz.velverio.tg.app.repo.Result2
import cz.velverio.tg.app.repo.workshift.WorkShiftContainer
import cz.velverio.tg.app.repo.workshift.entity.WorkShiftDefinition

/**
 * Entry point that forwards every callback untouched, so downloading and deleting happen entirely
 * in the caller.
 */
@Composable
fun WorkShiftDefinitionListScreen(
  deleteWorkShiftDefinition: (WorkShiftDefinition) -> Unit,
  downloadWorkShiftDefinitions: () -> Unit,
  workShiftDefinitionListResult: Result2<*>,
  workShiftContainerLoneWorker: WorkShiftContainer,
  workShiftContainerPeriodicConfirmation: WorkShiftContainer
) {
  AppCompatTheme {
    ScreenScaffold(
      workShiftContainerLoneWorker = workShiftContainerLoneWorker,
      workShiftContainerPeriodicConfirmation = workShiftContainerPeriodicConfirmation,
      downloadWorkShiftDefinitions = downloadWorkShiftDefinitions,
      workShiftDefinitionListResult = workShiftDefinitionListResult,
      deleteWorkShiftDefinition = deleteWorkShiftDefinition
    )
  }
}

@Composable
private fun ScreenScaffold(
  workShiftContainerLoneWorker: WorkShiftContainer,
  workShiftContainerPeriodicConfirmation: WorkShiftContainer,
  downloadWorkShiftDefinitions: () -> Unit,
  workShiftDefinitionListResult: Result2<*>,
  deleteWorkShiftDefinition: (WorkShiftDefinition) -> Unit
) {
  // The lambda parameter is the Scaffold's content padding, and passing it on keeps the content
  // clear of any scaffold bars.
  Scaffold {
    ScreenContent(
      modifier = Modifier,
      workShiftContainerLoneWorker = workShiftContainerLoneWorker,
      workShiftContainerPeriodicConfirmation = workShiftContainerPeriodicConfirmation,
      downloadWorkShiftDefinitions = downloadWorkShiftDefinitions,
      workShiftDefinitionListResult = workShiftDefinitionListResult,
      deleteWorkShiftDefinition = deleteWorkShiftDefinition,
      padding = it
    )
  }
}

@Composable
private fun ScreenContent(
  modifier: Modifier = Modifier,
  workShiftContainerLoneWorker: WorkShiftContainer,
  workShiftContainerPeriodicConfirmation: WorkShiftContainer,
  downloadWorkShiftDefinitions: () -> Unit,
  workShiftDefinitionListResult: Result2<*>,
  deleteWorkShiftDefinition: (WorkShiftDefinition) -> Unit,
  padding: PaddingValues
) {
  // Each container's fields are shown through string interpolation, so the displayed text is
  // whatever their toString produces.
  Column(modifier = modifier.padding(padding)) {
    Text("LoneWorker:")
    Text("- Is in workshift: ${workShiftContainerLoneWorker.isInWorkShift}")
    Text("- Next timer: ${workShiftContainerLoneWorker.nextWorkShiftTimer}")

    Text("Periodic Confirmation:")
    Text("- Is in workshift: ${workShiftContainerPeriodicConfirmation.isInWorkShift}")
    Text("- Next timer: ${workShiftContainerPeriodicConfirmation.nextWorkShiftTimer}")

    Button(
      onClick = downloadWorkShiftDefinitions,
      modifier = Modifier.fillMaxWidth(),
      content = { Text(text = "Re-download Work Shift Definitions") }
    )

    Divider(modifier = Modifier.padding(vertical = 8.dp))

    // Error and loading show a centred placeholder text. Only the success branch reads the
    // result's data.
    when (workShiftDefinitionListResult.status) {
      Result2.Status.SUCCESS -> {
        // The list sits inside the Column below the fixed header and button, so only the
        // definitions are laid out lazily.
        LazyColumn {
          LazyDefinitionList(
            workShiftDefinitionListResult = workShiftDefinitionListResult,
            deleteWorkShiftDefinition = deleteWorkShiftDefinition
          )
        }
      }
      Result2.Status.ERROR -> {
        Text(
          modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
          textAlign = TextAlign.Center,
          text = "Error"
        )
      }
      Result2.Status.LOADING -> {
        Text(
          modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
          textAlign = TextAlign.Center,
          text = "Loading..."
        )
      }
    }
  }
}

private fun LazyListScope.LazyDefinitionList(
  workShiftDefinitionListResult: Result2<*>,
  deleteWorkShiftDefinition: (WorkShiftDefinition) -> Unit
) {
  // On SUCCESS the data is expected to be a non-null list of WorkShiftDefinition, and a null value
  // throws here. The star-projected Result2 carries no element type, so the list type comes from
  // this cast.
  val data = workShiftDefinitionListResult.data!! as List<WorkShiftDefinition>
  val size = data.size
  // Rows are built by index, so three definitions give rows for indices 0, 1 and 2, and an empty
  // list gives no rows.
  items(size) { index ->
    val workShiftDefinition = data[index]
    Text(text = workShiftDefinition.toString())
    Button(
      onClick = { deleteWorkShiftDefinition.invoke(workShiftDefinition) },
      modifier = Modifier.fillMaxWidth(),
      content = { Text(text = "Delete WorkShiftDefinition") }
    )
  }
}
