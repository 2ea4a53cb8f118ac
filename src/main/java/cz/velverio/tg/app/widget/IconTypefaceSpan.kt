/*
 * Applies the given typeface both when text is measured and when it is drawn, so glyph widths
 * match what is painted.
 */
package cz.velverio.tg.app.widget

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class IconTypefaceSpan(private val typeFace: Typeface) : MetricAffectingSpan() {

    override fun updateDrawState(paint: TextPaint?) {
        paint?.typeface = typeFace
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.typeface = typeFace
    }

}
