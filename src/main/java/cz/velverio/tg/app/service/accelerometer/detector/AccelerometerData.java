/*
 * Holds one immutable accelerometer reading, made of three axis values and a timestamp, and
 * compares readings by value. magnitude() gives the Euclidean length of the axis vector. equals
 * checks each float with Float.compare, so NaN equals NaN and 0.0f differs from -0.0f. hashCode
 * folds the same four fields with multiplier 31, so equal readings always hash alike.
 */
package cz.velverio.tg.app.service.accelerometer.detector;

public final class AccelerometerData {
    private final float x;
    private final float y;
    private final float z;
    private final long timestamp;

    public AccelerometerData(float x, float y, float z, long timestamp) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.timestamp = timestamp;
    }

    /**
     * Squares and sums in float, then takes the square root in double and narrows the result back
     * to float; for example (3, 4, 0) gives sqrt(25) = 5.0.
     */
    public final float magnitude() {
        float x = this.x;
        float y = this.y;
        float z = this.z;
        return (float) Math.sqrt((double) (((x * x) + (y * y)) + (z * z)));
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final float getX() {
        return this.x;
    }

    public final float getY() {
        return this.y;
    }

    public final float getZ() {
        return this.z;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AccelerometerData)) {
            return false;
        }
        AccelerometerData accelerometerData = (AccelerometerData) obj;
        if (Float.compare(this.x, accelerometerData.x) != 0) {
            return false;
        }
        if (Float.compare(this.y, accelerometerData.y) != 0) {
            return false;
        }
        if (Float.compare(this.z, accelerometerData.z) != 0) {
            return false;
        }
        return this.timestamp == accelerometerData.timestamp;
    }

    public int hashCode() {
        return (((((Float.floatToIntBits(this.x) * 31) + Float.floatToIntBits(this.y)) * 31) + Float.floatToIntBits(this.z)) * 31) + Long.hashCode(this.timestamp);
    }

    public String toString() {
        return "AccelerometerData(x=" + this.x + ", y=" + this.y + ", z=" + this.z + ", timestamp=" + this.timestamp + ")";
    }
}
