/*
 * Renders a scrollable list of form definitions with one clickable row per entry, and passes the
 * tapped definition to the caller's open callback. FormDefinitionListScreen hosts a LazyColumn and
 * hands row building to the private formDefinitionItems extension, which lays out each row through
 * the shared listItem component. Rows whose form instance list is non-null and non-empty show the
 * name inside an annotated string with an inline slot ahead of it, and all other rows show the
 * plain name.
 */
@file:JvmName("FormSelectScreenComposables")

package cz.velverio.tg.app.main.form.ui

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import cz.velverio.tg.app.model.FormDefinition
import cz.velverio.tg.app.repo.form.dto.FormDefinitionWithFormInstanceList
import cz.velverio.tg.common.components.listItem

@Composable
fun FormDefinitionListScreen(
    formDefinitionList: List<FormDefinitionWithFormInstanceList>,
    open: (FormDefinition) -> Unit,
) {
    LazyColumn {
        formDefinitionItems(formDefinitionList, open)
    }
}

private fun LazyListScope.formDefinitionItems(
    formDefinitionList: List<FormDefinitionWithFormInstanceList>,
    open: (FormDefinition) -> Unit,
) {
    // Rows are built by index, so each lambda reads its entry from the list at that position, and
    // an empty list yields no rows.
    items(count = formDefinitionList.size) { index ->
        val item = formDefinitionList[index]
        listItem(
            onClick = { open.invoke(item.formDefinition) },
        ) {
            // Forms that already have instances get an inline icon before the name
            if (item.formInstances != null && item.formInstances.isNotEmpty()) {
                // The "icon" key ties this entry to the id passed to appendInlineContent below,
                // and the placeholder takes up 1.7em by 23sp, centred vertically on the text line.
                val inlineContent = mapOf(
                    Pair(
                        "icon",
                        InlineTextContent(
                            Placeholder(
                                width = 1.7.em,
                                height = 23.sp,
                                placeholderVerticalAlign = PlaceholderVerticalAlign.Center
                            )
                        ) {
                        }
                    )
                )

                val text = buildAnnotatedString {
                    // The second argument is the alternate text used where the inline content
                    // cannot be shown.
                    appendInlineContent("icon", "icon")
                    append(item.formDefinition.name)
                }

                androidx.compose.material.Text(
                    text = text,
                    fontSize = 24.sp,
                    inlineContent = inlineContent,
                )
            } else {
                // Uses the same 24sp size as the annotated branch, so rows with and without the
                // inline slot have matching text.
                androidx.compose.material.Text(
                    text = item.formDefinition.name,
                    fontSize = 24.sp,
                )
            }
        }
    }
}
