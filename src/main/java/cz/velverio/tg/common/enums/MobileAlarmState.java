/*
 * Three constants, NEW, CONFIRMED and CLOSED, also offered through getEntries as one EnumEntries
 * list built once from values().
 */
package cz.velverio.tg.common.enums;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MobileAlarmState {
    NEW,
    CONFIRMED,
    CLOSED;

    private static final EnumEntries<MobileAlarmState> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<MobileAlarmState> getEntries() {
        return entries;
    }
}
