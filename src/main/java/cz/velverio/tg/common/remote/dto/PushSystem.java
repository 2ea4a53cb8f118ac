/*
 * Names the two push delivery options, GCM and WEBSOCKET, with getEntries returning them in that
 * order.
 */
package cz.velverio.tg.common.remote.dto;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PushSystem {
    GCM,
    WEBSOCKET;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<PushSystem> getEntries() {
      return $ENTRIES;
   }
}
