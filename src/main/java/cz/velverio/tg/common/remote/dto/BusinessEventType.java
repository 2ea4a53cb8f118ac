/*
 * Lists the business event kinds as an enum; getEntries exposes them in declaration order through
 * a Kotlin EnumEntries list built once.
 */
package cz.velverio.tg.common.remote.dto;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BusinessEventType {

    HeartbeatEvent(),

    MobileDeviceBootedEvent(),

    MobileDevicePreAlarmRaisedEvent(),

    MobileDevicePreAlarmCanceledEvent(),

    OfflineWarnEvent(),

    OfflineWarnForcePostponedEvent(),

    OfflineWarnPostponedEvent(),

    PersonLoginEvent(),

    PersonLogoutEvent();

    /**
     * Built from values() when the class loads, so every getEntries call returns this same list.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<BusinessEventType> getEntries() {
        return $ENTRIES;
    }
}
