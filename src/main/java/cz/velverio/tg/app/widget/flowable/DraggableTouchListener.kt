/*
 * Attaches drag handling to a view by building a WindowHeaderTouchListener from the view, its
 * context and both callbacks.
 */
package cz.velverio.tg.app.widget.flowable

import android.graphics.Point
import android.view.View

fun View.makeDraggable(
    initialPosition: () -> Point,
    positionListener: (Int, Int) -> Unit
) {
    WindowHeaderTouchListener(
        context,
        this,
        initialPosition,
        positionListener
    )
}
