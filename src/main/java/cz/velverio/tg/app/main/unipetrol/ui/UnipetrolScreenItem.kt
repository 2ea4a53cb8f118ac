/*
 * Draws one rejected request as a padded column: its time, its method and URL, its response text,
 * then two buttons that share the width equally. The item holds no state, and sharing and deleting
 * are handed to the caller through the onShare and onDelete lambdas.
 */
package cz.velverio.tg.app.main.unipetrol.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cz.velverio.tg.app.repo.unipetrol.entity.UnipetrolRejectedRequest
import cz.velverio.tg.common.R
import java.util.Date

@Composable
fun UnipetrolScreenItem(rejectedRequest: UnipetrolRejectedRequest, onShare: () -> Unit, onDelete: () -> Unit) {
    Column(modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp)) {
        // The timestamp is read as epoch milliseconds and printed in Date's default format, in the
        // device time zone.
        Text(text = Date(rejectedRequest.timestamp).toString())
        Text(text = "${rejectedRequest.method} ${rejectedRequest.url}")
        Text(text = rejectedRequest.response)
        Row (modifier = Modifier) {
            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(start = 0.dp, top = 0.dp, end = 4.dp, bottom = 0.dp),
                onClick = onShare
            ) {
                // R comes from cz.velverio.tg.common, so these strings must be defined there.
                Text(text = stringResource(R.string.share))
            }
            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(start = 4.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
                onClick = onDelete
            ) {
                Text(text = stringResource(R.string.delete))
            }
        }
    }
}
