/*
 * Holds one interval as an immutable configuration whose equality, hash and text form are all
 * derived from that interval alone.
 */
package cz.velverio.tg.common.prefs;

public final class AliveMessageSubserviceConfiguration {
    private final long interval;

    public AliveMessageSubserviceConfiguration(long interval) {
        this.interval = interval;
    }

    public final long getInterval() {
        return interval;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AliveMessageSubserviceConfiguration)) {
            return false;
        } else {
            AliveMessageSubserviceConfiguration configuration = (AliveMessageSubserviceConfiguration)other;
            return this.interval == configuration.interval;
        }
    }

    @Override
    public int hashCode() {
        // Long.hashCode folds the high 32 bits into the low ones, so an interval of 60000 hashes
        // to 60000.
        return Long.hashCode(this.interval);
    }

    @Override
    public String toString() {
        return "AliveMessageSubserviceConfiguration(interval=" + this.interval + ')';
    }
}
