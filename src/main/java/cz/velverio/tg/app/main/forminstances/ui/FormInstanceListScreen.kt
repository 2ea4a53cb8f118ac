/*
 * Shows the form instances held in a Result2 and picks the content from its status. On success,
 * each instance gets a bold line, a plain line, dividers and a full-width delete button. On error
 * or loading, only a one-word label appears. The screen keeps no state of its own and redraws from
 * whatever result the caller passes in.
 */
package cz.velverio.tg.app.main.forminstances.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.google.accompanist.appcompattheme.AppCompatTheme

import cz.velverio.tg.app.model.FormInstance
import cz.velverio.tg.app.repo.Result2

@Composable
fun FormInstanceListScreen(
    deleteFormInstance: (FormInstance) -> Unit,
    formInstanceListResult: Result2<List<FormInstance>>
) {
    AppCompatTheme {
        Scaffold {
            Column {
                when (formInstanceListResult.status) {
                    Result2.Status.SUCCESS -> {
                        LazyColumn {
                            // SUCCESS is taken to carry non-null data, and a null list here would
                            // throw.
                            items(formInstanceListResult.data!!) { formInstance ->
                                Text(formInstance.toString(), fontWeight = FontWeight.Bold)
                                Divider(thickness = 2.dp)
                                // The template calls toString, so this repeats the bold heading's
                                // text.
                                Text("$formInstance")
                                Divider(thickness = 2.dp)
                                // The click hands this row's instance to the caller, and the row
                                // disappears only once a new result arrives.
                                Button(
                                    onClick = { deleteFormInstance(formInstance) },
                                    modifier = Modifier.fillMaxWidth()
                                ) {
                                    Text("Delete")
                                }
                            }
                        }
                    }
                    Result2.Status.ERROR -> {
                        Text("Error")
                    }
                    Result2.Status.LOADING -> {
                        Text("Loading...")
                    }
                }
            }
        }
    }
}
