package cz.velverio.push

import cz.velverio.tg.common.remote.dto.push.BackwardCompatiblePush

/**
 * If [pair]'s second is not null, adds [pair] to [map], otherwise returns [map] as-is.
 */
fun <K, V> plusPairIfValue(push: BackwardCompatiblePush, map: Map<K, V>, pair: Pair<K, V?>): Map<K, V?> =
  if (pair.second == null) map else map + pair

/**
 * Forwards to plusPairIfValue, so a pair whose second is null leaves the map unchanged.
 */
fun <K, V> addPairIfPresent(push: BackwardCompatiblePush, map: Map<K, V>, pair: Pair<K, V?>) =
  plusPairIfValue(push, map, pair)
