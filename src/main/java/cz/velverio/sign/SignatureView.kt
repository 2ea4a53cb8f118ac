/*
 * Custom view that records finger strokes and paints them over a solid background. Each
 * ACTION_DOWN starts a Touch, and later move and up events add points to the newest Touch. onDraw
 * joins neighbouring points of every Touch with lines. undo and clear edit the stroke list and
 * redraw, and toPngBytes replays the same drawing into an offscreen bitmap.
 */
package cz.velverio.sign

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import java.io.ByteArrayOutputStream

class SignatureView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : View(context, attrs) {

    /**
     * Two-argument constructor used when the view is inflated from XML; a defStyleAttr of 0 looks
     * up no default style attribute.
     */
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    private val bgPaint = Paint()
    private val strokePaint = Paint()
    private val touches = mutableListOf<Touch>()

    init {
        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.SignatureView, defStyleAttr, 0)
        bgPaint.color = ta.getColor(R.styleable.SignatureView_backgroundColor, Color.WHITE)
        strokePaint.color = ta.getColor(R.styleable.SignatureView_strokeColor, Color.BLACK)
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeCap = Paint.Cap.ROUND
        strokePaint.strokeWidth = ta.getFloat(R.styleable.SignatureView_strokeWidth, 16f)
        ta.recycle()
    }

    fun toPngBytes(quality: Int): ByteArray {
        val stream = ByteArrayOutputStream()
        // The bitmap takes the view's current size, so the view must already be laid out with
        // nonzero width and height, or createBitmap throws.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        draw(Canvas(bitmap))

        bitmap.compress(Bitmap.CompressFormat.PNG, quality, stream)
        return stream.toByteArray()
    }

    fun isEmpty() = touches.isEmpty()

    fun clear() {
        touches.clear()
        invalidate()
    }

    fun undo() {
        if (touches.lastIndex == -1) return
        touches.removeAt(touches.lastIndex)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), bgPaint)
        touches.forEach { it.draw(canvas, strokePaint) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> touches += Touch().apply { addPoint(event.x, event.y) }.also { invalidate() }
            MotionEvent.ACTION_MOVE -> touches.lastOrNull()?.apply { addPoint(event.x, event.y) }?.also { invalidate() }
            // The last point sits 2 px above where the finger lifted. A tap with no moves
            // therefore still has two points and draws one short segment.
            MotionEvent.ACTION_UP -> touches.lastOrNull()?.apply { addPoint(event.x, event.y - 2) }?.also { invalidate() }
        }
        // Returning true claims the gesture, so move and up events keep arriving.
        return true
    }

    class Touch {
        private val points = mutableListOf<Point>()

        fun addPoint(x: Float, y: Float) {
            points += Point(x, y)
        }

        fun draw(canvas: Canvas, paint: Paint) {
            // Draws one line per pair of neighbouring points, so a Touch with a single point draws
            // nothing.
            for (i in 1 until points.size) {
                val p1 = points[i - 1]
                val p2 = points[i]
                canvas.drawLine(p1.x, p1.y, p2.x, p2.y, paint)
            }
        }

        data class Point(val x: Float, val y: Float)
    }
}
