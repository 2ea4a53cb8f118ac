package cz.velverio.tg.common.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Clear
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cz.velverio.tg.common.R
import cz.velverio.tg.common.customFontFamily
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.Checkbox
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.ArrowDropUp
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Error
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.toSize
import cz.velverio.tg.common.Result
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Select field placeholder
 */
private val selectPlaceholder = @Composable {
    // No fontFamily is set, so the placeholder uses the theme's default font.
    Text(stringResource(R.string.selectPlaceholder))
}

/**
 * Clear icon
 */
private val clearIcon = @Composable {
    // The second positional argument is contentDescription; null hides the icon from accessibility
    // services.
    Icon(imageVector = Icons.Outlined.Clear, null, modifier = Modifier.padding(8.dp))
}

/**
 * Delete icon
 */
private val deleteIcon = @Composable {
    // 8.dp of padding on every side grows each dimension by 16.dp.
    Icon(imageVector = Icons.Outlined.Delete, null, modifier = Modifier.padding(8.dp))
}

/**
 * Confirm button label text
 */
private val optionLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.confirm), fontFamily = customFontFamily)
}

/**
 * FormSelect by default single select which can be changed to multiple select with [multiple] set to true.
 *
 * @param enabled set to false prevents the user from selecting a single option and from clearing options by the clearing button
 * @param selectedIds ids of options which are preselected. Once the result is loaded, the text and the selected options
 *                    are set from the options with these ids
 * @param label text displayed inside the select border describing what this Select is for
 * @param required when set to true, a warning is shown if the loaded list of options is empty
 * @param stateFlowError when true, an error icon is shown inside this select
 * @param stateFlowResult source of the options available in this FormSelect. While loading, a progress indicator is shown
 *                        in the right corner. The options are filtered by the search string defined by user and sorted
 *                        alphabetically by their label
 * @param stateFlowText the text which will be displayed on top of FormSelect
 * @param multiple every select created with FormSelect is by default single select, set this value to true if you need multiple select
 * @param scrollState if this FormSelect is created on top of scrollable area this value should be passed because otherwise when user scrolls the options
 *                    would open after maintaining the button pressed for some time
 * @param onValueChange a callback to return selected FormSelectOption(s).
 */
@Composable
fun <T> FormSelect(
    enabled: MutableState<Boolean>,
    selectedIds: List<Long>?,
    label: String,
    required: Boolean = false,
    stateFlowError: StateFlow<Boolean>,
    stateFlowResult: StateFlow<Result<List<FormSelectOption<T>>>>,
    stateFlowText: MutableStateFlow<String>,
    multiple: Boolean = false,
    scrollState: ScrollState? = null,
    onValueChange: (List<FormSelectOption<T>>) -> Unit,
) {

    val expanded = remember { mutableStateOf(false) }
    val searchText = remember { mutableStateOf("") }
    val textFieldSize = remember { mutableStateOf(Size.Zero) }

    val result by stateFlowResult.collectAsState()

    val text by stateFlowText.collectAsState()

    // This list holds the selection across recompositions. Both preselection and multiple mode use
    // it.
    val selectedOptions = remember { mutableStateListOf<FormSelectOption<T>>() } // this is way how to create on screen data state lists

    val filter = { option: FormSelectOption<T> -> option.label.lowercase().contains(searchText.value.lowercase()) }

    val interactionSource = remember { MutableInteractionSource() }

    // The text field is read-only and does not open the menu itself, so a press on it toggles the
    // menu here. While the surrounding area is scrolling, the press is ignored so a drag does not
    // open the options.
    // Toggled once per press, when the pressed state changes.
    val pressed = interactionSource.collectIsPressedAsState().value
    LaunchedEffect(pressed) { if (pressed) {
        if(scrollState != null) {
             if(scrollState.isScrollInProgress.not()){
                 // this case is here to prevent FormSelect to expand with click ending up going into scroll
                 expanded.value = !expanded.value
             }
        } else {
            expanded.value = !expanded.value
        }
    } }

    /**
     * This state variable makes sure that the text will be changed only when there is a new selection to create
     */
    val selectedIdsVar = remember { mutableStateOf(listOf<Long>()) }
    if (selectedIds != null) {
        if (result.status == Result.Status.SUCCESS) {
            // Preselection is applied only when the stored ids do not already contain every id in
            // selectedIds, so recompositions do not overwrite what the user picked since. A list
            // that only shrinks to a subset is therefore not applied again.
            if (selectedIdsVar.value.containsAll(selectedIds).not()) {
                // The ids are recorded before the data is checked, so if data is null the
                // preselection is treated as done and the text stays unchanged.
                selectedIdsVar.value = selectedIds.toList()
                // Ids with no matching option are dropped. With options labelled "A" and "B"
                // selected, the text becomes "A, B".
                result.data?.filter {
                    selectedIds.contains(it.objId)
                }?.let {
                    stateFlowText.value = it.joinToString { fsop -> fsop.label }
                    selectedOptions.apply {
                        clear()
                        addAll(it)
                    }
                }
            }
        }
    }

    Column {
        // The warning needs loaded data that is empty. While data is null, nothing is shown.
        if (required && result.data?.isEmpty() == true) {
            Text(text = stringResource(id = R.string.no_options_available), color = Color.Red)
        }
        // The measured width sizes the dropdown to match the field. It is zero until the first
        // layout.
        Box(modifier = Modifier.onGloballyPositioned { coordinates -> textFieldSize.value = coordinates.size.toSize() }) {
            // onValueChange is empty and the field is read-only, so the shown text comes only from
            // stateFlowText.
            OutlinedTextField(
                modifier = Modifier
                    .fillMaxWidth(),
                value = text,
                onValueChange = {
                },
                label = {
                    Text(text = label)
                },
                enabled = enabled.value,
                trailingIcon = {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        if (result.status == Result.Status.LOADING) {
                            CircularProgressIndicator(modifier = Modifier.size(24.dp))
                        }
                        if (stateFlowError.collectAsState().value) {
                            FormErrorIcon()
                        }
                        Icon(
                            if (expanded.value) Icons.Filled.ArrowDropUp else Icons.Filled.ArrowDropDown,
                            null
                        )
                    }
                },
                readOnly = true,
                interactionSource = interactionSource
            )
            DropdownMenu(
                expanded = expanded.value,
                onDismissRequest = {
                    expanded.value = false
                },
                modifier = Modifier.width(with(LocalDensity.current) { textFieldSize.value.width.toDp() }),
            ) {
                Row(
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) { // Search TextField and delete button
                    OutlinedTextField(
                        value = searchText.value,
                        onValueChange = {
                        searchText.value = it
                        },
                        label = selectPlaceholder,
                        modifier = Modifier
                            .weight(1f)
                            .padding(8.dp),
                    )
                    // This clears only the search text. The selection and the displayed text are
                    // kept.
                    IconButton(onClick = { searchText.value = "" }, content = clearIcon)
                    // Delete resets the text, search and selection and reports an empty list. When
                    // the select is disabled, it does nothing.
                    IconButton(onClick = {
                        if(enabled.value) {
                            expanded.value = false
                            stateFlowText.value = ""
                            searchText.value = ""
                            selectedOptions.clear()
                            onValueChange(listOf())
                        }
                    }, content = deleteIcon)
                }
                // Options are listed only on success, and data is assumed to be non-null then.
                if (result.status == Result.Status.SUCCESS) {
                    // The match is a case-insensitive substring test, so an empty search keeps
                    // every option. Sorting uses plain String order, which is case-sensitive, so
                    // "b" comes after "Z".
                    result.data!!.filter {
                        filter(it) // filter by the search text and sort by label
                    }.sortedBy { it.label }.forEach { option ->
                        DropdownMenuItem(onClick = {
                            if(multiple) {
                                // In multiple mode a click only toggles the local selection.
                                // Nothing is reported until the confirm button is pressed, and
                                // enabled is not checked here.
                                if(selectedOptions.contains(option)){
                                    selectedOptions.remove(option)
                                } else {
                                    selectedOptions.add(option)
                                }
                            } else {
                                // Single mode reports the option directly and does not update
                                // selectedOptions.
                                if(enabled.value) {
                                    expanded.value = false
                                    stateFlowText.value = option.label
                                    onValueChange(listOf(option))
                                }
                            }
                        }) {
                            Column {
                                FormDivider()
                                Row(
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    if(multiple) {
                                        // The checkbox and the row click change the same list, so
                                        // both stay in step.
                                        Checkbox(checked = selectedOptions.contains(option), onCheckedChange = {
                                            if(it){
                                                selectedOptions.add(option)
                                            } else {
                                                selectedOptions.remove(option)
                                            }
                                        })

                                    }
                                    Text(text = option.label)
                                }

                            }
                        }
                    }
                    if(multiple) {
                        // Confirming writes the joined labels to the text and passes the current
                        // selection to the callback.
                        Button(
                            onClick = {
                                expanded.value = false
                                stateFlowText.value = selectedOptions.joinToString { it.label }
                                onValueChange(selectedOptions.toList())
                            },
                            modifier = Modifier.padding(8.dp).fillMaxWidth(),
                            content = optionLabel
                        )
                    }
                } else if (result.status == Result.Status.ERROR) {
                    // On error, only an icon is shown in place of the options.
                    Icon(Icons.Filled.Error, null)
                }
            }
        }
    }
}
