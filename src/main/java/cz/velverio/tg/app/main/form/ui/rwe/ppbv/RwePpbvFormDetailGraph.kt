/*
 * Builds the test's reading table and hosts its curve chart. Graph lays out one row per pressure
 * entry, sends each pressure edit back through onTableChangeTime with the row index, reads the
 * computed columns by that same index, and ends with the result line and the chart. Curves runs
 * inside the given ComposeView and hands each series to drawCurve, which maps (minute, value)
 * pairs onto the canvas with a fixed 15-minute x span and a y span fitted to that series.
 */
package cz.velverio.tg.app.main.form.ui.rwe.ppbv

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import cz.velverio.tg.app.main.form.RweOutlinedTextField
import cz.velverio.tg.app.repo.form.dto.RwePpbvFormState

/**
 * Test table and curves. The table holds one row per reading (every 5 minutes): the pressure Pf,
 * which is edited here, and the computed Zf and leak. The curves are drawn inside [composeView],
 * so the same view can be turned into the graph image that is sent with the form. Points are
 * (minute, value) pairs.
 */
@Composable
fun Graph(
    composeView: ComposeView,
    state: RwePpbvFormState,
    isTablet: Boolean,
    onTableChangeTime: (Int, String) -> Unit,
    pressurePoints: List<Pair<Float, Float>>,
    leakPoints: List<Pair<Float, Float>>
) {
    Column(modifier = Modifier.fillMaxWidth().padding(8.dp)) {
        Text("Výpočet úniku plynu z nástupu tlaku při testu těsnosti SSSV", style = MaterialTheme.typography.h6)

        Row(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
            Text("t (min)", modifier = Modifier.weight(1f))
            Text("Pf (MPa)", modifier = Modifier.weight(1f))
            Text("Zf (-)", modifier = Modifier.weight(1f))
            Text("Únik (m3/min)", modifier = Modifier.weight(1f))
        }
        // The row count comes from pressureInputStates alone; the computed lists are only read by
        // index.
        state.pressureInputStates.forEachIndexed { index, pressure ->
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // Minute column in 5-minute steps, so row 0 shows 0 and row 3 shows 15.
                Text("${index * 5}", modifier = Modifier.weight(1f))
                // History forms are shown read-only.
                RweOutlinedTextField(
                    value = pressure,
                    onValueChange = { onTableChangeTime(index, it) },
                    modifier = Modifier.weight(1f).padding(end = 4.dp),
                    enabled = !state.isHistory,
                    readOnly = state.isHistory,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                    singleLine = true
                )
                // getOrElse leaves the cell empty, instead of throwing, when zStates or leakStates
                // has fewer entries than the pressure list.
                Text(state.zStates.getOrElse(index) { "" }, modifier = Modifier.weight(1f))
                Text(state.leakStates.getOrElse(index) { "" }, modifier = Modifier.weight(1f))
            }
        }
        // An empty result hides the line; only an exact match of that one string is green, and any
        // other text is red.
        if (state.result.isNotEmpty()) {
            Text(
                text = "Výsledek testu: ${state.result}",
                color = if (state.result == "TĚSNÝ") Color.Green else Color.Red,
                modifier = Modifier.padding(vertical = 8.dp)
            )
        }

        // factory returns the caller's view instead of a new one, and update sets its content
        // again each time Graph recomposes, so new point lists redraw the curves.
        AndroidView(
            factory = { composeView },
            update = { view -> view.setContent { Curves(pressurePoints, leakPoints) } },
            modifier = Modifier.fillMaxWidth().height(if (isTablet) 400.dp else 250.dp)
        )
    }
}

/**
 * Pressure in blue and leak in red over 0 to 15 minutes. Each curve is scaled to its own maximum,
 * on a white background so the captured image is readable.
 */
@Composable
private fun Curves(pressurePoints: List<Pair<Float, Float>>, leakPoints: List<Pair<Float, Float>>) {
    Column(modifier = Modifier.fillMaxWidth().background(Color.White).padding(8.dp)) {
        Row {
            Text("Tlak Pf (MPa)", color = Color.Blue, modifier = Modifier.padding(end = 16.dp))
            Text("Únik (m3/min)", color = Color.Red)
        }
        // weight(1f) gives the canvas the height left under the legend row.
        Canvas(modifier = Modifier.fillMaxWidth().weight(1f)) {
            // axes
            drawLine(Color.Black, Offset(0f, size.height), Offset(size.width, size.height), 2f)
            drawLine(Color.Black, Offset(0f, 0f), Offset(0f, size.height), 2f)
            // Leak is drawn after pressure, so it lies on top where the two curves cross.
            drawCurve(pressurePoints, Color.Blue)
            drawCurve(leakPoints, Color.Red)
        }
    }
}

private fun DrawScope.drawCurve(points: List<Pair<Float, Float>>, color: Color) {
    if (points.isEmpty()) return
    val maxX = 15f
    // Taking 0 into the minimum keeps zero on the bottom edge unless a value is negative, in which
    // case the lowest value sits there.
    val minY = minOf(0f, points.minOf { it.second })
    // The 1e-6 floor keeps maxY - minY above zero: with every value 0 the span is 1e-6 and all
    // points lie on the bottom edge.
    val maxY = maxOf(points.maxOf { it.second }, minY + 1e-6f)
    // On a 300 by 200 canvas with values from 0 to 4, point (5, 2) goes to x = 300 * 5 / 15 = 100
    // and y = 200 - 200 * 2 / 4 = 100; y is flipped because canvas y grows downwards.
    val offsets = points.map { (x, y) ->
        Offset(size.width * x / maxX, size.height - size.height * (y - minY) / (maxY - minY))
    }
    val path = Path()
    // Points are joined in list order, not sorted by minute.
    offsets.forEachIndexed { index, offset ->
        if (index == 0) path.moveTo(offset.x, offset.y) else path.lineTo(offset.x, offset.y)
    }
    drawPath(path, color, style = Stroke(width = 3f))
    // A dot marks each point, so a single reading still shows although its path holds only a
    // moveTo.
    offsets.forEach { drawCircle(color, radius = 5f, center = it) }
}
