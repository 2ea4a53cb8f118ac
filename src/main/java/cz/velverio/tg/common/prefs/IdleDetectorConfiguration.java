/*
 * Holds one idle interval as an immutable value object, compared and hashed only by that interval.
 */
package cz.velverio.tg.common.prefs;

public final class IdleDetectorConfiguration {
    private final long interval;

    public IdleDetectorConfiguration(long interval) {
        this.interval = interval;
    }

    public final long getInterval() {
        return this.interval;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof IdleDetectorConfiguration)) {
            return false;
        } else {
            IdleDetectorConfiguration configuration = (IdleDetectorConfiguration)other;
            // Instances of other classes are never equal, even with the same interval, because of
            // the instanceof check above.
            return this.interval == configuration.interval;
        }
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.interval);
    }

    @Override
    public String toString() {
        return "IdleDetectorConfiguration(interval=" + this.interval + ')';
    }
}
