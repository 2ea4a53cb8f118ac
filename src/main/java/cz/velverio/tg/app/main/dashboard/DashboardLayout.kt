package cz.velverio.tg.app.main.dashboard

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import kotlin.math.ceil
import kotlin.math.sqrt

/**
 * Lays the dashboard buttons (DashboardButtonLayout items) out row by row, left to right, in
 * equal cells that share the whole area: n buttons take ceil(sqrt(n)) columns, so 6 buttons make
 * 3 columns in 2 rows. Gone children take no cell.
 */
class DashboardLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {

    private fun visibleChildren(): List<View> =
        (0 until childCount).map { getChildAt(it) }.filter { it.visibility != View.GONE }

    private fun columnCount(count: Int): Int = ceil(sqrt(count.toDouble())).toInt().coerceAtLeast(1)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val children = visibleChildren()
        val columns = columnCount(children.size)
        val rows = ceil(children.size / columns.toDouble()).toInt()
        val cellWidth = (width - paddingLeft - paddingRight).coerceAtLeast(0) / columns
        // Without a height to share (e.g. inside a scroll view) the cells are square.
        val height = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            cellWidth * rows + paddingTop + paddingBottom
        } else {
            MeasureSpec.getSize(heightMeasureSpec)
        }
        val cellHeight = if (rows > 0) (height - paddingTop - paddingBottom).coerceAtLeast(0) / rows else 0
        for (child in children) {
            child.measure(
                MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY)
            )
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val children = visibleChildren()
        val columns = columnCount(children.size)
        children.forEachIndexed { index, child ->
            val left = paddingLeft + (index % columns) * child.measuredWidth
            val top = paddingTop + (index / columns) * child.measuredHeight
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
        }
    }
}
