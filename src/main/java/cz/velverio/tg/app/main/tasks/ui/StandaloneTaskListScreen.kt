/*
 * Stateless Compose screen that draws a list of standalone tasks based on the status of the given
 * result. On success it shows a lazy list where each task is printed with toString and has a
 * Delete button that passes the task to the callback. Error and loading states each show a single
 * centred message.
 */
package cz.velverio.tg.app.main.tasks.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.google.accompanist.appcompattheme.AppCompatTheme
import cz.velverio.tg.app.model.StandaloneTask
import cz.velverio.tg.app.repo.Result2

@Composable
fun StandaloneTaskListScreen(
    deleteStandaloneTask: (StandaloneTask) -> Unit,
    standaloneTaskListResult: Result2<List<StandaloneTask>>
) {
    AppCompatTheme {
        Scaffold { padding ->
            Column(modifier = Modifier.padding(padding)) {
                // The when covers all three statuses. On SUCCESS the data is asserted non-null, so
                // a success result with null data throws.
                when (standaloneTaskListResult.status) {
                    Result2.Status.SUCCESS -> {
                        LazyColumn {
                            // Only reached on success, so data is present
                            items(standaloneTaskListResult.data!!) { standaloneTask ->
                                Text(standaloneTask.toString())
                                // The button only calls the callback. The row disappears only if
                                // the caller later recomposes the screen with a new result that no
                                // longer contains this task.
                                Button(onClick = { deleteStandaloneTask(standaloneTask) }, modifier = Modifier.fillMaxWidth()) {
                                    Text("Delete")
                                }
                            }
                        }
                    }
                    Result2.Status.ERROR -> {
                        // fillMaxSize followed by wrapContentSize centres the text within the
                        // padded column.
                        Text(
                            "Error",
                            modifier = Modifier.fillMaxSize().wrapContentSize(),
                            textAlign = TextAlign.Center
                        )
                    }
                    Result2.Status.LOADING -> {
                        Text(
                            "Loading...",
                            modifier = Modifier.fillMaxSize().wrapContentSize(),
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }
    }
}
