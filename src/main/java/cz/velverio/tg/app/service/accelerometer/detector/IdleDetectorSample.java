/*
 * Holds an immutable pair: a summed vector difference and the timespan it covers. equals uses
 * Double.compare on the sum, so two NaN sums match each other, while 0.0 and -0.0 do not. hashCode
 * is Double.hashCode(sum) * 31 + Long.hashCode(timespan), so samples that are equal always share a
 * hash.
 */
package cz.velverio.tg.app.service.accelerometer.detector;

public final class IdleDetectorSample {
    private final double vecDiffSum;
    private final long timespan;

    public IdleDetectorSample(double vecDiffSum, long timespan) {
        this.vecDiffSum = vecDiffSum;
        this.timespan = timespan;
    }

    public final long getTimespan() {
        return this.timespan;
    }

    public final double getVecDiffSum() {
        return this.vecDiffSum;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IdleDetectorSample)) {
            return false;
        }
        IdleDetectorSample idleDetectorSample = (IdleDetectorSample) obj;
        if (Double.compare(this.vecDiffSum, idleDetectorSample.vecDiffSum) != 0) {
            return false;
        }
        return this.timespan == idleDetectorSample.timespan;
    }

    public int hashCode() {
        return (Double.hashCode(this.vecDiffSum) * 31) + Long.hashCode(this.timespan);
    }

    public String toString() {
        return "IdleDetectorSample(vecDiffSum=" + this.vecDiffSum + ", timespan=" + this.timespan + ")";
    }
}
