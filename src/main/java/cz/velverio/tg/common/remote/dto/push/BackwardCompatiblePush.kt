package cz.velverio.tg.common.remote.dto.push

import cz.velverio.push.plusPairIfValue

/**
 * A push that can be turned into the flat extras of the older (FCM) push messages, so one
 * processing path handles both.
 */
interface BackwardCompatiblePush {

    fun toBackwardCompatibleExtras(): Map<String, String>

    /**
     * Adds [pair] only when its value is not null.
     */
    @Suppress("UNCHECKED_CAST")
    fun <K, V> Map<K, V>.plusIfNotNull(pair: Pair<K, V?>): Map<K, V> =
        plusPairIfValue(this@BackwardCompatiblePush, this, pair) as Map<K, V>
}
