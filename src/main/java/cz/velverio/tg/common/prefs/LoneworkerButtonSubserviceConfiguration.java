/*
 * Holds one interval as an immutable value; it has the same shape as
 * AliveMessageSubserviceConfiguration, but the instanceof check keeps the two unequal.
 */
package cz.velverio.tg.common.prefs;

public final class LoneworkerButtonSubserviceConfiguration {
    private final long interval;

    public LoneworkerButtonSubserviceConfiguration(long interval) {
        this.interval = interval;
    }

    public final long getInterval() {
        return this.interval;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof LoneworkerButtonSubserviceConfiguration)) {
            return false;
        } else {
            LoneworkerButtonSubserviceConfiguration configuration = (LoneworkerButtonSubserviceConfiguration)other;
            return this.interval == configuration.interval;
        }
    }

    @Override
    public int hashCode() {
        // Long.hashCode XORs the upper and lower 32 bits, so an interval of 0 hashes to 0 and one
        // of 2^32 hashes to 1.
        return Long.hashCode(this.interval);
    }

    @Override
    public String toString() {
        return "LoneworkerButtonSubserviceConfiguration(interval=" + this.interval + ')';
    }
}
