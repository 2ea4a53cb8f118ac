/*
 * Shows a list of form definitions held in a Result2, inside an AppCompat theme and a Scaffold.
 * The result passes from the public screen through the content and body composables to the item
 * builder, where each entry gets a delete button. The screen keeps no state: deleting only calls
 * the caller's callback, so the list changes only when the caller passes in a new result.
 */
package cz.velverio.tg.app.main.formdefinitions.ui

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

import cz.velverio.tg.app.model.FormDefinition
import cz.velverio.tg.app.repo.Result2

@Composable
fun FormDefinitionListScreen(
    deleteFormDefinition: (FormDefinition) -> Unit,
    formDefinitionListResult: Result2<List<FormDefinition>>
) {
    AppCompatTheme {
        FormDefinitionListContent(formDefinitionListResult, deleteFormDefinition)
    }
}

@Composable
private fun FormDefinitionListContent(
    result: Result2<List<FormDefinition>>,
    deleteFormDefinition: (FormDefinition) -> Unit
) {
    // The Scaffold's inner padding is passed down so the body is not drawn under the Scaffold's
    // own areas.
    Scaffold() { paddingValues ->
        FormDefinitionListBody(result, deleteFormDefinition, paddingValues)
    }
}

@Composable
private fun FormDefinitionListBody(
    result: Result2<List<FormDefinition>>,
    deleteFormDefinition: (FormDefinition) -> Unit,
    paddingValues: PaddingValues
) {
    Column(
        modifier = Modifier.padding(paddingValues)
    ) {
        // Only the status picks the branch; the list data is read only in the SUCCESS branch.
        when (result.status) {
            Result2.Status.SUCCESS -> LazyColumn {
                // `this` is the LazyColumn's LazyListScope, passed on so the helper can add items
                // to it.
                addFormDefinitionItems(result, deleteFormDefinition, this)
            }
            Result2.Status.ERROR -> Text(text = "Error")
            Result2.Status.LOADING -> Text(text = "Loading...")
        }
    }
}

/**
 * This is not a composable; it only registers one lazy row per form definition in the given scope.
 */
private fun addFormDefinitionItems(
    result: Result2<List<FormDefinition>>,
    deleteFormDefinition: (FormDefinition) -> Unit,
    lazyColumn: LazyListScope
) {
    // Requires non-null data on SUCCESS, otherwise `!!` throws. Each row shows the item's toString
    // twice, first in bold.
    lazyColumn.items(
        items = result.data!!,
        itemContent = { item ->
            Text(text = item.toString(), fontWeight = FontWeight.Bold)
            Divider(thickness = 2.dp)
            Text(text = item.toString())
            Divider(thickness = 2.dp)
            Button(
                onClick = { deleteFormDefinition(item) },
                modifier = Modifier.fillMaxWidth()
            ) { Text(text = "Delete") }
        }
    )
}
