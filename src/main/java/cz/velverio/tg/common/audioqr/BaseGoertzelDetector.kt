/*
 * Goertzel building blocks shared by the detectors: a tone's angular frequency at 44.1 kHz, its
 * power over one 1985-sample symbol window, and mean absolute amplitude for normalizing.
 */
package cz.velverio.tg.common.audioqr

abstract class BaseGoertzelDetector {
    companion object

    protected fun angularFrequency(freq: Int) = 2 * Math.PI * freq / 44100

    protected fun goertzelPower(coefficient: Double, samples: DoubleArray, offset: Int): Double {
        var prev = 0.0
        var prev2 = 0.0
        for (i in 0 until 1985) {
            val sample = samples[offset + i] + (coefficient * prev - prev2)
            prev2 = prev
            prev = sample
        }

        return prev * prev + prev2 * prev2 - prev * prev2 * coefficient
    }

    protected fun averageAbsolute(samples: DoubleArray, from: Int, to: Int) = (from until to).map { Math.abs(samples[it]) }.sum() / (to - from)
}
