package cz.velverio.tg.common.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun FormDivider() {
    Divider(modifier = Modifier.padding(horizontal = 0.dp, vertical = 8.dp), color = Color.LightGray, thickness = 2.dp)
}
