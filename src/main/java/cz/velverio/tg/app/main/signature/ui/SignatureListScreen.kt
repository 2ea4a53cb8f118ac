/*
 * Renders a list of signatures from a Result2, showing a loading or error message until the result
 * succeeds. The public composable applies AppCompatTheme and a Scaffold, whose inner padding is
 * passed down to the content column. On success each signature becomes a lazy list row with a
 * delete button that hands the signature back to the caller.
 */
package cz.velverio.tg.app.main.signature.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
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
import cz.velverio.tg.app.model.Signature
import cz.velverio.tg.app.repo.Result2

@Composable fun SignatureListScreen(
  deleteSignature: (Signature) -> Unit,
  signatureListResult: Result2<List<Signature>>
) {
  AppCompatTheme {
    SignatureListScaffold(signatureListResult, deleteSignature)
  }
}

@Composable
private fun SignatureListScaffold(result: Result2<List<Signature>>, deleteSignature: (Signature) -> Unit) {
  Scaffold {
    SignatureListContent(result, deleteSignature, it)
  }
}

@Composable
private fun SignatureListContent(result: Result2<List<Signature>>, deleteSignature: (Signature) -> Unit, padding: PaddingValues) {
  Column(modifier = Modifier.padding(padding)) {
    // Only the SUCCESS branch reads result.data, so the loading and error states render without
    // touching the list.
    when (result.status) {
      Result2.Status.LOADING -> Text(text = "Loading...")
      Result2.Status.ERROR -> Text(text = "Error")
      Result2.Status.SUCCESS -> {
        LazyColumn {
          addSignatureItems(result, deleteSignature)
        }
      }
    }
  }
}

private fun LazyListScope.addSignatureItems(result: Result2<List<Signature>>, deleteSignature: (Signature) -> Unit) {
  // Relies on a SUCCESS result carrying non-null data; the !! throws otherwise.
  val signatures = result.data!!
  items(signatures.size) { index ->
    val signature = signatures[index]
    Text(text = signature.toString(), fontWeight = FontWeight.Bold)
    Divider(thickness = 2.dp)
    Text(text = signature.toString())
    Divider(thickness = 2.dp)
    // The click only calls the caller's callback with this row's signature; the row disappears
    // only when a new result without it is passed in.
    Button(onClick = { deleteSignature(signature) }, modifier = Modifier.fillMaxWidth()) {
      Text(text = "Delete")
    }
  }
}
