/*
 * Composable that shows a themed scaffold holding one full-width "Export database" button.
 * Pressing it only calls the exportDatabase callback from the caller, so the export itself happens
 * outside this screen.
 */
package cz.velverio.tg.app.main.secret.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Button
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.accompanist.appcompattheme.AppCompatTheme

@Composable
fun SecretMenuScreen(exportDatabase: () -> Unit) {
    AppCompatTheme {
        Scaffold { padding ->
            LazyColumn(Modifier.padding(padding)) {
                item {
                    Button(
                        {
                            exportDatabase()
                        },
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        Text("Export database")
                    }
                }
            }
        }
    }
}
