/*
 * Three constants, ASK, SETTINGS and FINAL, with a private EnumEntries list of them built once
 * from values().
 */
package cz.velverio.tg.common.fragment;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PermissionBackgroundLocationState {
    ASK,
    SETTINGS,
    FINAL;

    private static final EnumEntries<PermissionBackgroundLocationState> entries = EnumEntriesKt.enumEntries(values());
}
