package cz.velverio.tg.common.reactive

/**
 * Replaces the Regex group of the first match found in the given [input] String. The replaced group is
 * identified by the [groupIndex] and the new [replacement] text. Note that if the [replacement]
 * text does not contain the original parts of the [input] String, these would be lost in the [input].
 *
 * The method returns the given [input] String with the resolved finding substituted by the [replacement]
 * String for the specified group index [groupIndex], or the unchanged [input] if there is none.
 */
fun Regex.replaceRegexGroup(input: String, groupIndex: Int, replacement: String) =
        find(input)?.groups?.get(groupIndex)?.range?.let{ input.replaceRange(it, replacement).toString()} ?: input
