/*
 * Stateless text helpers: ASCII folding, null-tolerant blank checks and Long parsing, rounding
 * down to four decimals, truncation with an ellipsis, and joining non-blank strings.
 */
package cz.velverio.tg.app.utils

import java.text.Normalizer
import kotlin.math.floor

object StringUtils {

    /**
     * Remove all diacritics and replace non ascii characters
     * with ? except for mapped characters: Ł -> L, ł -> l
     * */
    @JvmStatic
    fun toAsciiOnly(text: String): String {
        // NFD splits "é" into "e" plus a combining accent, so stripping marks leaves "e". Ł has no
        // decomposition, which is why it is mapped by hand below.
        val normalized = Normalizer.normalize(text, Normalizer.Form.NFD)
        val diacriticRegex = "\\p{InCombiningDiacriticalMarks}+".toRegex()
        val diacriticsRemoved = diacriticRegex.replace(normalized, "")

        val mappedChars = diacriticsRemoved.map {
            when(it) {
                'Ł' -> 'L'
                'ł' -> 'l'
                else -> it
            }
        }
        val mappedResult = mappedChars.joinToString("")

        val asciiRegex = "[^\\p{ASCII}]".toRegex() // match anything outside hex 00 - 7F
        return asciiRegex.replace(mappedResult,"?")
    }

    @JvmStatic
    fun String?.isBlankOrNull(): Boolean {
        return this?.isBlank() ?: true
    }

    @JvmStatic
    fun Double.roundDown4() = floor(this * 10000) / 10000

    @JvmStatic
    fun truncate(s: String, maxLength: Int): String {
        require(maxLength > 0)
        if (s.length > maxLength) {
            // For example, "abcdefgh" with 5 gives "ab...". With maxLength of 3 or less no
            // ellipsis fits, so "abcd" with 3 gives "abc".
            if (maxLength > 3) return s.substring(0, maxLength - 3) + "..."
            return s.substring(0, maxLength)
        }
        return s
    }

    @JvmStatic
    fun String?.parseLongOrNull(): Long? {
        var value: Long? = null
        if (this != null) {
            try {
                // Null input or unparsable text yields null, and a parse failure also prints its
                // stack trace.
                value = this.toLong()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
        }
        return value
    }

    @JvmStatic
    fun joinNonBlank(values: List<String?>, separator: String): String {
        return values.filterNotNull().filter { !it.isBlank() }.joinToString(separator)
    }
}
