/*
 * Four constants, TG, TGME, WEARTG and MESSENGER; getEntries returns them in that order as one
 * EnumEntries list built at class load.
 */
package cz.velverio.tg.common.enums;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MobileDeviceAppType {
    TG,
    TGME,
    WEARTG,
    MESSENGER;

    private static final EnumEntries<MobileDeviceAppType> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<MobileDeviceAppType> getEntries() {
        return entries;
    }
}
