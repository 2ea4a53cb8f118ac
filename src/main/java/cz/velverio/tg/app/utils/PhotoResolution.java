/*
 * Fixed photo capture sizes: each constant pairs a width with a height, passed to the constructor
 * in that order and exposed through the getters.
 */
package cz.velverio.tg.app.utils;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PhotoResolution {
    LOW(640, 480),
    MEDIUM(1280, 960),
    HIGH(1632, 1224),
    BEST(2590, 1920);

    private static final EnumEntries<PhotoResolution> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int height;
    private final int width;

    PhotoResolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final int getHeight() {
        return this.height;
    }

    public final int getWidth() {
        return this.width;
    }
}
