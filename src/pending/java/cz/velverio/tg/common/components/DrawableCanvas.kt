package cz.velverio.tg.common.components

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Undo
import androidx.compose.runtime.Composable

/**
 * With no content description, accessibility services skip this icon.
 */
private val undoIcon = @Composable { Icon(imageVector = Icons.Filled.Undo, contentDescription = null) }
