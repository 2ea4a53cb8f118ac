/*
 * Finds where symbols start by sliding a 1985-sample window over candidate positions and picking
 * the strongest single-frequency Goertzel response. That response is divided by squared mean
 * amplitude, so loudness alone cannot win.
 */
package cz.velverio.tg.common.audioqr

class AlignmentDetector(frequency: Int) : SingleFrequencyDetector(frequency) {

    private fun normalizedEnergy(samples: DoubleArray, offset: Int): Double {
        val avg = averageAbsolute(samples, offset, offset + 1985)
        return goertzelPower(coefficient, samples, offset) / (power * avg * avg)
    }

    fun findPeakOffset(samples: DoubleArray, offset: Int): Int {
        val energies = DoubleArray(offset + 1985)
        energies.indices.forEach {
            energies[it] = normalizedEnergy(samples, it + 1985)
        }
        return 1985 * 2 + energies.indices.maxByOrNull { energies[it] }!!
    }
}
