/*
 * Four constants from NOTHING to CREATE_MOBILE_USER, kept in declaration order in a single
 * EnumEntries list that getEntries returns on every call.
 */
package cz.velverio.tg.common.enums;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TagCreationBehavior {
    NOTHING,
    CREATE_BACKEND,
    CREATE_MOBILE_ALWAYS,
    CREATE_MOBILE_USER;

    private static final EnumEntries<TagCreationBehavior> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<TagCreationBehavior> getEntries() {
        return entries;
    }
}
