/*
 * Immutable value of five ints with equality, hashing and text form over all of them. The
 * constructor takes the thresholds first and the window size last, while fields and toString put
 * count first, so positional calls must follow the constructor's order.
 */
package cz.velverio.tg.common.prefs;

import java.util.Objects;

/**
 * Configuration for the throw detector: over the last {@code count} accelerometer magnitudes, a
 * throw is at least {@code countUnder} samples at or below {@code thresholdLow} (free fall) and at
 * least {@code countOver} samples at or above {@code thresholdHigh} (impact).
 */
public final class ThrowDetectorConfiguration {
    private final int count;
    private final int countOver;
    private final int countUnder;
    private final int thresholdHigh;
    private final int thresholdLow;

    /**
     * Values are stored as given with no checks, so counts larger than count, or thresholdLow
     * above thresholdHigh, are kept unchanged.
     */
    public ThrowDetectorConfiguration(int thresholdLow, int thresholdHigh, int countUnder, int countOver, int count) {
        this.count = count;
        this.countOver = countOver;
        this.countUnder = countUnder;
        this.thresholdHigh = thresholdHigh;
        this.thresholdLow = thresholdLow;
    }

    public final int getCount() {
        return this.count;
    }

    public final int getCountOver() {
        return this.countOver;
    }

    public final int getCountUnder() {
        return this.countUnder;
    }

    public final int getThresholdHigh() {
        return this.thresholdHigh;
    }

    public final int getThresholdLow() {
        return this.thresholdLow;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ThrowDetectorConfiguration)) {
            return false;
        } else {
            ThrowDetectorConfiguration configuration = (ThrowDetectorConfiguration) other;
            return this.count == configuration.count && this.countOver == configuration.countOver
                    && this.countUnder == configuration.countUnder
                    && this.thresholdHigh == configuration.thresholdHigh
                    && this.thresholdLow == configuration.thresholdLow;
        }
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the five ints into an array and combines them as 31 * h + v starting
        // from 1, in the order count, countOver, countUnder, thresholdHigh, thresholdLow; equals
        // compares the same five fields, so equal objects hash alike.
        return Objects.hash(count, countOver, countUnder, thresholdHigh, thresholdLow);
    }

    @Override
    public String toString() {
        return "ThrowDetectorConfiguration(count=" + count + ", countOver=" + countOver + ", countUnder="
                + countUnder + ", thresholdHigh=" + thresholdHigh + ", thresholdLow=" + thresholdLow + ')';
    }
}
