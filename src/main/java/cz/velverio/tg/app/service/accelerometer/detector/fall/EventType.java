/*
 * Enumerates the FREE_FALL, INCREASE and DECREASE event kinds and caches their entries from
 * values().
 */
package cz.velverio.tg.app.service.accelerometer.detector.fall;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EventType {
    FREE_FALL,
    INCREASE,
    DECREASE;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
