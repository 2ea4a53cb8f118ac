package cz.velverio.tg.common.components

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Undo
import androidx.compose.runtime.Composable
import android.content.Context
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import java.util.Collections
import kotlin.random.Random

/**
 * With no content description, accessibility services skip this icon.
 */
private val undoIcon = @Composable { Icon(imageVector = Icons.Filled.Undo, contentDescription = null) }

/**
 * This component utilises UIViews Canvas to be used in Compose. Basic rule is, that Composables should not be
 * operated in multiple Threads, but this can be done in UIViews, so it fits our needs here
 */
@Composable
fun DrawableCanvas(
    color: Color = Color.Black,            //color of the border
    borderWidth: Dp = 1.dp,               //width of the border
    pointOffset: Int = 2,                   //How much should the point magically expand
    enabled: MutableState<Boolean>,         //If this DrawableCanvas should be enabled
    update: (ComposeView) -> Unit,          //Function to call on any change that is made
) {
    // Current context and the ComposeView hosting the canvas
    val context = LocalContext.current
    // The same ComposeView is used as the AndroidView content and passed to update, so update
    // always receives the view that holds the drawing.
    val view = remember { ComposeView(context) }
    val lastOffset: MutableState<Offset?> = remember { mutableStateOf(null) }

    // List of all paths on the Canvas
    // Has to be synchronized, because the canvas needs to be drawn on the Main thread, but updates
    // might be called on other threads
    val paths = remember { Collections.synchronizedList(ArrayList<Path>()) }
    // This lock is held while update runs and while each path is drawn, so update never overlaps
    // with drawing a path.
    val lock = remember { Object() }

    // Lambda executing the passed block, only if enabled is set to true
    val onlyIfEnabled: (() -> Unit) -> Unit = { block -> if (enabled.value) block.invoke() }

    // When disabled, the button is only greyed out. It still takes clicks, but onlyIfEnabled turns
    // them into no-ops.
    val undoButtonColor = if (enabled.value) MaterialTheme.colors.primary else Color.Gray


    //Composition Start
    Box(
        modifier = Modifier
            .height(300.dp)
            .padding(horizontal = 48.dp, vertical = 0.dp)
            .border(borderWidth, color),
        contentAlignment = Alignment.Center
        ){
        AndroidView(
            factory = { setupComposeView(view, paths, lock, lastOffset, it) },
            modifier = Modifier
                .pointerInput(Unit) {
                    // Starts as ended so the first point inside the bounds opens a path. It is
                    // kept in this pointerInput scope across gestures.
                    var currentStrokeEnded = true

                    // Lambda to ensure that a given Offset does not exceed the bounds of this ComposeView
                    val clampOffsetBoundaries = { point: Offset ->
                        val clampedX = point.x.coerceIn(0f, size.width.toFloat())
                        val clampedY = point.y.coerceIn(0f, size.height.toFloat())

                        Offset(clampedX, clampedY)
                    }

                    // Lambda to add a new path to the paths and start it at the given offset
                    val addNewPath = { offset: Offset ->
                        val clampedOffset = clampOffsetBoundaries(offset)

                        val path = Path().also { it.moveTo(clampedOffset.x, clampedOffset.y) }
                        paths.add(path)
                        currentStrokeEnded = false
                    }

                    // Lambda to continue the last path with the given offset
                    val continuePath = { offset: Offset ->
                        paths.lastOrNull()?.let {
                            // Clamping keeps the segment end on the canvas even when the pointer
                            // is past the edge.
                            val clampedOffset = clampOffsetBoundaries(offset)

                            it.lineTo(clampedOffset.x, clampedOffset.y)
                        }
                    }

                    detectDragGestures(
                        onDragStart = {
                            onlyIfEnabled {
                                addNewPath(it)
                                // The position is stored so the canvas redraws to show the new
                                // path.
                                lastOffset.value = it
                            }
                        },
                        onDragEnd = {
                            // Execute whole synchronized block to ensure that updating the nodes state cannot be called
                            // with multiple Threads at the same time
                            onlyIfEnabled {
                                // update runs once per finished stroke, not on every drag event.
                                synchronized(lock) {
                                    update(view)
                                }
                            }
                        },
                        onDrag = { change, dragAmount ->
                            onlyIfEnabled {
                                val changePos = change.position
                                // Leaving the canvas ends the current stroke. Coming back inside
                                // starts a new path, so no straight line is drawn across the part
                                // of the gesture that was outside.
                                if (changePos.x < 0f || changePos.y < 0f || changePos.x > size.width || changePos.y > size.height) {
                                    // Pointer moved OUT of canvas bounds
                                    if (!currentStrokeEnded) {
                                        // The outside point is clamped to the edge, so the stroke
                                        // runs up to the border instead of stopping at the last
                                        // point inside.
                                        continuePath(changePos)
                                    }
                                    currentStrokeEnded = true
                                } else {
                                    if (currentStrokeEnded) {
                                        addNewPath(changePos)
                                    } else {
                                        continuePath(changePos)
                                    }
                                }
                                // Points are added to an existing Path, which Compose cannot see.
                                // Writing the position here makes the canvas pick up the change.
                                lastOffset.value = changePos
                            }
                        }
                    )
                }
                .pointerInput(Unit) {
                    detectTapGestures(
                        onTap = {
                            onlyIfEnabled {
                                paths.add(Path().apply {
                                    moveTo(it.x, it.y)
                                    // A tap draws a short diagonal segment so it leaves a visible
                                    // dot. For example, with pointOffset 2, a tap at (10,10) draws
                                    // a line to (12,12). Tap points are not clamped.
                                    lineTo(it.x + pointOffset, it.y + pointOffset)
                                }
                                )
                                lastOffset.value = it
                                synchronized(lock) {
                                    update(view)
                                }
                            }
                        }
                )
            }
        )
        // Undo button
        FloatingActionButton(
            onClick = { onUndoClick(onlyIfEnabled, paths, lastOffset, lock, update, view) },
            modifier = Modifier
                .padding(16.dp)
                .align(Alignment.BottomEnd),
            backgroundColor = undoButtonColor,
            content = undoIcon
        )
    }
}

/**
 * Sets the drawing canvas as the content of [view].
 */
private fun setupComposeView(
    view: ComposeView,
    paths: MutableList<Path>,
    lock: Object,
    lastOffset: MutableState<Offset?>,
    context: Context
): ComposeView {
    view.setContent {
        DrawableCanvasContent(paths, lock, lastOffset)
    }
    return view
}

@Composable
private fun DrawableCanvasContent(paths: MutableList<Path>, lock: Object, lastOffset: MutableState<Offset?>) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Canvas(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(Color.White),
            onDraw = {
                // Reading lastOffset makes the canvas redraw whenever it changes
                lastOffset.value
                //Draw all paths
                paths.forEach { path ->
                    synchronized(lock) {
                        // The stroke is 13 pixels wide with round caps. Black is fixed here and
                        // does not follow the color parameter, which only sets the border.
                        drawPath(
                            path = path,
                            color = Color.Black,
                            style = Stroke(
                                width = 13f,
                                cap = StrokeCap.Round
                            )
                        )
                    }
                }
            }
        )
    }
}

private fun onUndoClick(
    onlyIfEnabled: (() -> Unit) -> Unit,
    paths: MutableList<Path>,
    lastOffset: MutableState<Offset?>,
    lock: Object,
    update: (ComposeView) -> Unit,
    view: ComposeView
) = onlyIfEnabled {
    undoLastPath(paths, lastOffset, lock, update, view) }

private fun undoLastPath(
    paths: MutableList<Path>,
    lastOffset: MutableState<Offset?>,
    lock: Object,
    update: (ComposeView) -> Unit,
    view: ComposeView
) {
    // No need to undo if there are no paths
    if (paths.isEmpty()) return

    // This removes the newest entry, which is either a stroke or a tap dot. A stroke that was
    // split by leaving the canvas is stored as several paths, so it is undone one piece at a time.
    paths.removeAt(paths.lastIndex)

    // Paths are changed in place and the list itself is not observed, so a fresh value here is
    // what makes the canvas redraw after an undo. Each call picks a new random value, because
    // setting a value equal to the current one would not trigger a redraw.
    lastOffset.value = Offset(-Random.nextFloat(), -Random.nextFloat())
    synchronized(lock) {
        update(view)
    }
}
