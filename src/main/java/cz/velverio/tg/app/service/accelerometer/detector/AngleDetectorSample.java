/*
 * Pairs an angle with the timestamp it belongs to, as an immutable value object. equals uses
 * Float.compare on the angle, so NaN matches NaN and 0.0f differs from -0.0f, and it needs an
 * exact timestamp match. hashCode is floatToIntBits(angle) * 31 + Long.hashCode(timestamp), which
 * keeps it consistent with equals.
 */
package cz.velverio.tg.app.service.accelerometer.detector;

public final class AngleDetectorSample {
    private final float angle;
    private final long timestamp;

    public AngleDetectorSample(float angle, long timestamp) {
        this.angle = angle;
        this.timestamp = timestamp;
    }

    public final float getAngle() {
        return this.angle;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AngleDetectorSample)) {
            return false;
        }
        AngleDetectorSample angleDetectorSample = (AngleDetectorSample) obj;
        if (Float.compare(this.angle, angleDetectorSample.angle) != 0) {
            return false;
        }
        return this.timestamp == angleDetectorSample.timestamp;
    }

    public int hashCode() {
        return (Float.floatToIntBits(this.angle) * 31) + Long.hashCode(this.timestamp);
    }

    public String toString() {
        return "AngleDetectorSample(angle=" + this.angle + ", timestamp=" + this.timestamp + ")";
    }
}
