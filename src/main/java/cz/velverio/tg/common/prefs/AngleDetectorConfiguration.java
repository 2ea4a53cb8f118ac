/*
 * Holds a time and a max value as an immutable pair; two instances are equal only when both fields
 * match.
 */
package cz.velverio.tg.common.prefs;

/*
 * Configuration for the angle detector.
 */
public final class AngleDetectorConfiguration {
    private final int time;

    private final int max;

    public AngleDetectorConfiguration(int time, int max) {
        this.time = time;
        this.max = max;
    }

    public final int getMax() {
        return this.max;
    }

    public final int getTime() {
        return this.time;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AngleDetectorConfiguration)) {
            return false;
        } else {
            AngleDetectorConfiguration configuration = (AngleDetectorConfiguration)other;
            // Time is compared first, and max is checked only when the times agree.
            if (this.time != configuration.time) {
                return false;
            } else {
                return this.max == configuration.max;
            }
        }
    }

    @Override
    public int hashCode() {
        // Weighting time by 31 makes swapped values usually differ: time 2 and max 5 give 67,
        // while time 5 and max 2 give 157.
        return this.time * 31 + this.max;
    }

    @Override
    public String toString() {
        return "AngleDetectorConfiguration(time=" + this.time + ", max=" + this.max + ')';
    }
}
