/*
 * Nine constants from ANGLE to USER; getEntries returns the same EnumEntries list on each call,
 * built once from values() when the class loads.
 */
package cz.velverio.tg.common.enums;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MobileAlarmType {
    ANGLE,
    FREE_FALL,
    HEARTBEAT,
    HEARTBEAT_UNKNOWN,
    IDLE,
    LONEWORKER,
    OFFBODY,
    SHOCK,
    USER;

    private static final EnumEntries<MobileAlarmType> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<MobileAlarmType> getEntries() {
        return entries;
    }
}
