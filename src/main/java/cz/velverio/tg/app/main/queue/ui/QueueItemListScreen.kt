/*
 * Renders a queue screen from a result that is loading, successful or failed, inside an
 * AppCompat-based theme and a scaffold. Only the success branch lists items, and each item's
 * delete button hands that item back through the supplied callback. The screen holds no state and
 * deletes nothing itself.
 */
package cz.velverio.tg.app.main.queue.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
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

import cz.velverio.queue.repo.queue.QueueItem
import cz.velverio.tg.app.repo.Result2

@Composable
fun QueueItemListScreen(
    deleteDatabase: () -> Unit,
    deleteQueueItem: (item: QueueItem) -> Unit,
    fillQueue: () -> Unit,
    queueItemListResult: Result2<List<QueueItem>>,
    key: Long
) {
    AppCompatTheme {
        Scaffold {
            Column {
                // The when covers all three statuses, so exactly one of loading text, item list or
                // error text appears.
                when (queueItemListResult.status) {
                    Result2.Status.LOADING -> {
                        Text("Loading...")
                    }
                    Result2.Status.SUCCESS -> {
                        LazyColumn {
                            addQueueItems(queueItemListResult, deleteQueueItem)
                        }
                    }
                    Result2.Status.ERROR -> {
                        Text("Error")
                    }
                }
            }
        }
    }
}

private fun LazyListScope.addQueueItems(
    result: Result2<List<QueueItem>>,
    deleteQueueItem: (QueueItem) -> Unit
) {
    // Called only from the success branch, which relies on data being non-null there; an empty
    // list draws nothing. A class name such as a.b.SendRequest yields the title SendRequest.
    items(result.data!!) { queueItem ->
        // Only the simple class name of the request is shown as the title
        Text(
            queueItem.requestClassName.split(".").last(),
            fontWeight = FontWeight.Bold
        )
        Divider(thickness = 2.dp)
        Text(queueItem.toString())
        Divider(thickness = 2.dp)
        // The click lambda captures this row's item, so each button deletes its own entry.
        Button(
            modifier = Modifier
                .fillMaxWidth(),
            onClick = { deleteQueueItem(queueItem) },
            content = {
                Text("Delete")
            }
        )
    }
}
