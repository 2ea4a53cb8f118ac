/*
 * Builds styled text in which each appended icon gets an IconTypefaceSpan covering exactly its
 * characters, while appended plain text keeps the view's font. Callers read the result from
 * builder.
 */
package cz.velverio.tg.app.widget

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned

import androidx.core.content.res.ResourcesCompat

class SpannableIconBuilder(private val context: Context) {

    val builder = SpannableStringBuilder()

    fun appendIcon(icon: IconChar) {
        val start = builder.length
        builder.append(icon.codePoint)
        val end = builder.length
        val typeface = ResourcesCompat.getFont(context, icon.type.resourceFontId)
        // The font is force-unwrapped, so an icon type whose font resource cannot be loaded throws
        // here.
        builder.setSpan(IconTypefaceSpan(typeface!!), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    fun appendText(text: CharSequence) {
        builder.append(text)
    }

}
