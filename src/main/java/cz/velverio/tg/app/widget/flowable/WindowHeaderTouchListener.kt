package cz.velverio.tg.app.widget.flowable

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

/**
 * Drags an overlay window by its view: installs itself as the view's touch listener, reports each
 * new window position (start position plus the finger's travel) to [positionListener], and passes
 * a touch that did not move beyond the touch slop on as a click.
 */
class WindowHeaderTouchListener(
    context: Context,
    view: View,
    private val initialPosition: () -> Point,
    private val positionListener: (Int, Int) -> Unit
) : View.OnTouchListener {
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var start = Point()
    private var downX = 0f
    private var downY = 0f
    private var dragging = false

    init {
        view.setOnTouchListener(this)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                start = initialPosition()
                downX = event.rawX
                downY = event.rawY
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downX
                val dy = event.rawY - downY
                if (dragging || dx * dx + dy * dy > touchSlop * touchSlop) {
                    dragging = true
                    positionListener(start.x + dx.toInt(), start.y + dy.toInt())
                }
            }
            MotionEvent.ACTION_UP -> {
                if (!dragging) view.performClick()
            }
        }
        return true
    }
}
