/*
 * Immutable value holding two intervals and a flag, with equals, hashCode and toString all built
 * from the same three fields, so instances made from equal values compare and hash as equal.
 */
package cz.velverio.tg.common.prefs;

/*
 * Configuration for the GPS tracker: the tracking intervals on battery and while charging, and
 * whether to track only during a patrol.
 */
public final class GpsConfiguration {
    /**
     * Stored exactly as passed: there is no range check, so zero or negative intervals are kept,
     * and no unit is fixed by this class.
     */
    private final int batteryInterval;

    private final int chargingInterval;

    private final boolean patrolOnly;

    public GpsConfiguration(int batteryInterval, int chargingInterval, boolean patrolOnly) {
        this.batteryInterval = batteryInterval;
        this.chargingInterval = chargingInterval;
        this.patrolOnly = patrolOnly;
    }

    public final int getBatteryInterval() {
        return this.batteryInterval;
    }

    public final int getChargingInterval() {
        return this.chargingInterval;
    }

    public final boolean getPatrolOnly() {
        return this.patrolOnly;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof GpsConfiguration)) {
            return false;
        } else {
            GpsConfiguration configuration = (GpsConfiguration)other;
            return this.batteryInterval == configuration.batteryInterval
                    && this.chargingInterval == configuration.chargingInterval
                    && this.patrolOnly == configuration.patrolOnly;
        }
    }

    @Override
    public int hashCode() {
        // Folds the fields as (battery * 31 + charging) * 31 + flag; for (10, 5, true) that is
        // (310 + 5) * 31 + 1 = 9766, and large values wrap silently as int arithmetic does.
        return (this.batteryInterval * 31 + this.chargingInterval) * 31 + (this.patrolOnly ? 1 : 0);
    }

    @Override
    public String toString() {
        return "GpsConfiguration(batteryInterval=" + this.batteryInterval + ", chargingInterval="
                + this.chargingInterval + ", patrolOnly=" + this.patrolOnly + ')';
    }
}
