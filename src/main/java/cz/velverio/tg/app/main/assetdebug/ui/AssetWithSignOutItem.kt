/*
 * Adds one asset's block of rows to a lazy list. The block starts with the asset and a delete
 * button, then an optional "Allowed persons:" header with one row per person, then an optional
 * "Sign outs:" header with one entry per sign-out, and ends with a divider. The order of the item
 * calls sets the order on screen. Each delete button only passes its entity to the matching
 * callback, so the caller must remove the data and supply new lists for the rows to go away.
 */
package cz.velverio.tg.app.main.assetdebug.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cz.velverio.tg.app.repo.asset.entity.AssetPerson
import cz.velverio.tg.app.repo.asset.entity.AssetSignOut
import cz.velverio.tg.app.repo.asset.entity.AssetWithSignOuts

fun LazyListScope.assetWithSignOutItem(
    assetWithSignOuts: AssetWithSignOuts,
    assetPersonMap: Map<Long, List<AssetPerson>>,
    onDeleteAssetWithSignOuts: (AssetWithSignOuts) -> Unit,
    onDeleteAssetPerson: (AssetPerson) -> Unit,
    onDeleteAssetSignOut: (AssetSignOut) -> Unit
) {
    item {
        // The asset is printed from a copy with an empty signOuts list, so its text does not
        // repeat the sign-outs that get their own entries below.
        Text(text = assetWithSignOuts.copy(signOuts = emptyList()).toString(), modifier = Modifier
            .padding(horizontal = 8.dp, vertical = 0.dp))
        Button(onClick = { onDeleteAssetWithSignOuts(assetWithSignOuts) }, modifier = Modifier
            .padding(horizontal = 8.dp, vertical = 0.dp)
            .fillMaxWidth()) {
            Text(text = "Delete")
        }
    }
    // Persons are matched by asset server id; an id with no entry gives an empty list, so no persons
    // header and no person rows.
    val allowedPersons = assetPersonMap[assetWithSignOuts.asset.serverId] ?: emptyList()
    // This item is added even when there are no persons, and then it draws nothing.
    item {
        if (allowedPersons.isNotEmpty()) {
            Text(text = "Allowed persons:",
                modifier = Modifier
                    .padding(start = 32.dp, top = 16.dp, end = 8.dp, bottom = 0.dp),
                fontWeight = FontWeight.Bold)
        }
    }
    items(allowedPersons) { assetPerson ->
        Row(
            modifier = Modifier
                .padding(start = 32.dp, top = 0.dp, end = 8.dp, bottom = 0.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight lets the text take the width the button leaves, which keeps the button at
            // the row's end.
            Text(text = assetPerson.toString(), modifier = Modifier.weight(1f))
            Button(
                onClick = { onDeleteAssetPerson(assetPerson) }
            ) {
                Text(text = "Delete")
            }
        }
    }
    // Unlike the persons header, this check is outside the item, so no item is added when there
    // are no sign-outs.
    if (assetWithSignOuts.signOuts.isNotEmpty()) {
        item {
            Text(text = "Sign outs:",
                modifier = Modifier
                    .padding(start = 32.dp)
                    .padding(top = 16.dp)
                    .padding(end = 8.dp)
                    .padding(bottom = 0.dp),
                fontWeight = FontWeight.Bold)
        }
    }
    items(assetWithSignOuts.signOuts) { signOut ->
        Text(text = signOut.toString(), modifier = Modifier
            .padding(start = 32.dp, top = 0.dp, end = 8.dp, bottom = 0.dp))
        // The button fills the width inside the same 32dp and 8dp insets as the sign-out text
        // above it.
        Button(onClick = { onDeleteAssetSignOut(signOut) }, modifier = Modifier
            .padding(start = 32.dp, top = 0.dp, end = 8.dp, bottom = 0.dp)
            .fillMaxWidth()) {
            Text(text = "Delete")
        }
    }
    item {
        // When the caller adds several assets in turn, this divider separates their blocks.
        Divider(thickness = 2.dp)
    }
}
