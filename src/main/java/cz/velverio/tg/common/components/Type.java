/*
 * Three constants, BOTH, DATE and TIME, also kept as Kotlin EnumEntries.
 */
package cz.velverio.tg.common.components;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Type {
    BOTH,
    DATE,
    TIME;

    private static final EnumEntries<Type> entries = EnumEntriesKt.enumEntries(values());
}
