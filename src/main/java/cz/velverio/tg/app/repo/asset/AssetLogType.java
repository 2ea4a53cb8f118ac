/*
 * Two kinds of asset log entry, saved in the database by their names.
 */
package cz.velverio.tg.app.repo.asset;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AssetLogType {
    OUT,
    IN;

    private static final EnumEntries<AssetLogType> entries = EnumEntriesKt.enumEntries(values());
}
