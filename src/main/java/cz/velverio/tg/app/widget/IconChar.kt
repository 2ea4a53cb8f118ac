/*
 * Pairs a glyph string with the icon type whose font renders it.
 */
package cz.velverio.tg.app.widget

import cz.velverio.tg.app.model.IconType

data class IconChar(val type: IconType, val codePoint: String)
