package cz.velverio.tg.common.audioqr;

/**
 * {@link SingleFrequencyDetector} detects a single frequency using the Goertzel
 * algorithm. The constructor precomputes the filter coefficient and the power
 * of a reference sine wave at that frequency over 1985 samples.
 */
public abstract class SingleFrequencyDetector extends BaseGoertzelDetector {

    private final double coefficient;
    private final double power;

    public SingleFrequencyDetector(int center) {
        final double angular = angularFrequency(center);
        coefficient = 2 * Math.cos(angular);

        double prev2 = 0;
        double prev1 = 0;

        // Runs a unit-amplitude sine at the target frequency through the same recurrence, giving
        // the reference power of a pure tone.
        for(int i = 0; i < 1985 ; ++i) {
            double sn = Math.sin(i * angular) + (coefficient * prev1 - prev2);
            prev2 = prev1;
            prev1 = sn;
        }

        // Squared magnitude from the last two filter states: s1² + s2² − coefficient·s1·s2.
        this.power = prev1 * prev1 + prev2 * prev2 - prev1 * prev2 * coefficient;
    }

    protected final double getCoefficient() {
        return coefficient;
    }

    protected final double getPower() {
        return power;
    }
}
