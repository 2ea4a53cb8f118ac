/*
 * A LinearLayout wrapping one square icon-font Button, whose text comes from the ActionButton_text
 * styled attribute. Its background and text color come from the dashboard button theme attributes.
 * Click listeners and callOnClick are forwarded to the inner button, and the container's padding
 * equals a 2 dp elevation measure on every side.
 */
package cz.velverio.tg.app.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

import androidx.core.content.res.ResourcesCompat
import androidx.core.content.res.use

import cz.velverio.tg.app.R
import cz.velverio.tg.common.R as CommonR

class FloatingActionButton @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The safe calls in both overrides cover calls made before init assigns the button.
     */
    private var button: Button? = null

    override fun callOnClick(): Boolean {
        return button?.callOnClick() ?: false
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        button?.setOnClickListener(listener)
    }

    init {
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.ActionButton, 0, 0)
        val text = typedArray?.use {
            it.getString(R.styleable.ActionButton_text)
        }

        val textColor = TypedValue()
        // The text color uses the resolved data as a color int, and the background uses the
        // resolved resource id.
        context.theme.resolveAttribute(R.attr.dashboardButtonTextColor, textColor, true)

        val backgroundColor = TypedValue()
        context.theme.resolveAttribute(R.attr.dashboardButtonBackground, backgroundColor, true)

        val displayMetrics = resources.displayMetrics
        // The button is 72 dp square: at density 2.0 this gives 144 px, and the 2 dp padding gives
        // 4 px.
        val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72f, displayMetrics).toInt()
        val elevation = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, displayMetrics).toInt()

        button = Button(context).apply {
            layoutParams = LinearLayout.LayoutParams(size, size)
            setText(text)
            // Text size 36 is in scaled pixels, the TextView default unit.
            textSize = 36f
            typeface = ResourcesCompat.getFont(context, CommonR.font.icon_font)
            setBackgroundResource(backgroundColor.resourceId)
            setTextColor(textColor.data)
        }

        addView(button)
        val i = elevation
        setPadding(i, i, i, i)
    }

    companion object {
        const val spacing = 8
    }
}
