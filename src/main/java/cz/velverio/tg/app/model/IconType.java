/*
 * Icon font families, each holding the font resource that renders it; getEntries exposes an
 * immutable list of all constants, built once from values().
 */
package cz.velverio.tg.app.model;

import cz.velverio.tg.common.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Icon font families together with the font resource used to render them.
 */
public enum IconType {
    REGULAR(R.font.font_regular),
    BRANDS(R.font.font_brands),
    IDC(R.font.font_idc),
    TTC(R.font.font_ttc);

    /**
     * Built once at class load, so callers share one list instead of each copying values().
     */
    private static final EnumEntries<IconType> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int resourceFontId;

    IconType(int resourceFontId) {
        this.resourceFontId = resourceFontId;
    }

    public static EnumEntries<IconType> getEntries() {
        return $ENTRIES;
    }

    public final int getResourceFontId() {
        return resourceFontId;
    }
}
