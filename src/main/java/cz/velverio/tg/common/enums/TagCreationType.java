/*
 * Two constants, NFC_TAG and PATROL_TAG; getEntries returns them in that order as one shared
 * EnumEntries list.
 */
package cz.velverio.tg.common.enums;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TagCreationType {
    NFC_TAG,
    PATROL_TAG;

    private static final EnumEntries<TagCreationType> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<TagCreationType> getEntries() {
        return entries;
    }
}
