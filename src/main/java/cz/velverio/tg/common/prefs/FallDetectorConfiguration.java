/*
 * Holds a single bound value as an immutable configuration; equals, hashCode and toString all rely
 * on that one field.
 */
package cz.velverio.tg.common.prefs;

/*
 * Configuration for the fall detector.
 */
public final class FallDetectorConfiguration {
    private final int bound;

    public FallDetectorConfiguration(int bound) {
        this.bound = bound;
    }

    public final int getBound() {
        return this.bound;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof FallDetectorConfiguration)) {
            return false;
        } else {
            FallDetectorConfiguration configuration = (FallDetectorConfiguration)other;
            return this.bound == configuration.bound;
        }
    }

    @Override
    public int hashCode() {
        // The int bound serves as its own hash, so equal bounds give equal hashes, as equals
        // requires.
        return this.bound;
    }

    @Override
    public String toString() {
        return "FallDetectorConfiguration(bound=" + this.bound + ')';
    }
}
