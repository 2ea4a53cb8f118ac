/*
 * A dashboard button whose text is built from an optional icon glyph, an optional extra line and
 * an optional label line. Each of the four setters rebuilds the whole spannable text through
 * updateText, but only when the value actually changes. The constructor sets size, padding,
 * auto-sizing by screen density, and the themed background and text color. pushBackground and
 * popBackground swap backgrounds temporarily in last-in, first-out order.
 */
package cz.velverio.tg.app.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat

import cz.velverio.tg.app.R

class DashboardButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatButton(context, attrs) {

    var icon: IconChar? = null
        set(ic) {
            if (field != ic) {
                field = ic
                updateText()
            }
        }

    var label: String? = null
        set(s) {
            if (field != s) {
                field = s
                updateText()
            }
        }

    var labelVisible: Boolean = false
        set(z) {
            if (field != z) {
                field = z
                updateText()
            }
        }

    var extra: String? = null
        set(s) {
            if (field != s) {
                field = s
                updateText()
            }
        }

    /**
     * A single span is reused because each rebuild starts a new builder. It shrinks the extra and
     * label text to 35 percent of the icon's size.
     */
    private val relativeSizeSpan by lazy { RelativeSizeSpan(0.35f) }

    /**
     * Holds the backgrounds that pushBackground replaced, with the most recent one last.
     */
    private val backgroundStack = ArrayList<Drawable>()

    val progressArc by lazy { ProgressArc() }

    /** Default text color for this button */
    val defaultTextColor: Int

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        ViewCompat.setElevation(this, 1.0f)
        isAllCaps = false
        val m = resources.displayMetrics
        // The padding is 20 dp converted to pixels: at 480 dpi, 480 / 160 * 20 = 60 px on each
        // side.
        val n = (m.densityDpi / 160.0f * 20.0f).toInt()
        setPadding(n, n, n, n)
        val densityDpi = m.densityDpi
        // Only 120 and 320 dpi get explicit auto-size ranges in 2 dip steps. Every other density
        // uses uniform auto-sizing with default bounds, since 1 is AUTO_SIZE_TEXT_TYPE_UNIFORM.
        when (densityDpi) {
            120 -> {
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 12, 52, 2, TypedValue.COMPLEX_UNIT_DIP)
            }
            320 -> {
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 48, 96, 2, TypedValue.COMPLEX_UNIT_DIP)
            }
            else -> {
                TextViewCompat.setAutoSizeTextTypeWithDefaults(this, 1)
            }
        }
        // Index 0 is the background and index 1 is the text color, matching the array order. The
        // typed array is recycled once both are read, and defaultTextColor must be assigned here
        // because it is a val.
        val attr = context.obtainStyledAttributes(intArrayOf(R.attr.dashboardButtonBackground, R.attr.dashboardButtonTextColor))
        background = ContextCompat.getDrawable(context, attr.getResourceId(0, 0))
        defaultTextColor = ContextCompat.getColor(context, attr.getResourceId(1, 0))
        attr.recycle()
        setTextColor(defaultTextColor)
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }

    /**
     * With an empty stack the call does nothing and the current background stays.
     */
    fun popBackground() {
        if (backgroundStack.isNotEmpty()) {
            background = backgroundStack.removeAt(backgroundStack.size - 1)
        }
    }

    fun pushBackground(drawable: Drawable) {
        // The current background is stacked before it is replaced, so each push should be paired
        // with one popBackground to restore it.
        backgroundStack += background
        background = drawable
    }

    /** Updates combined icon, extra and label text */
    private fun updateText() {
        val ssb = SpannableStringBuilder()
        var iconEnd = 0
        var textEnd = 0
        val ic = icon
        if (ic != null) {
            val icf = ResourcesCompat.getFont(context, ic.type.resourceFontId)
            ssb.append(ic.codePoint)
            // The icon font span covers only the first character, and the font lookup is
            // force-unwrapped, so an unresolvable font throws.
            ssb.setSpan(IconTypefaceSpan(icf!!), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        iconEnd = ssb.length
        val et = extra
        if (et != null && !et.isBlank()) {
            if (ssb.isNotEmpty()) {
                ssb.append('\u000A')
            }
            ssb.append(et)
            textEnd = ssb.length
        }
        val l = label
        if (l != null && !l.isBlank() && labelVisible) {
            if (ssb.isNotEmpty()) {
                ssb.append('\u000A')
            }
            ssb.append(l)
            textEnd = ssb.length
        }
        if (iconEnd > 0 && textEnd > 0) {
            ssb.setSpan(relativeSizeSpan, iconEnd, textEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        setText(ssb, TextView.BufferType.SPANNABLE)
    }

}
