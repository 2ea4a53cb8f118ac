package cz.velverio.tg.common.audioqr

/**
 * Checks for specific frequency where the target marker tone is emitted.
 */
internal class MarkerDetector(frequency: Int) : SingleFrequencyDetector(frequency) {
    /**
     * The threshold grows with the square of the mean absolute amplitude, so a loud slice needs
     * proportionally more power at the target frequency.
     */
    private fun detectAt(ds: DoubleArray, at: Int): Boolean {
        val A = averageAbsolute(ds, at, at + 1985)
        if (A < 0.004) {
            // The slice is too quiet to contain the marker tone
            return false
        }
        val power = goertzelPower(coefficient, ds, at)
        return power > this.power * (Math.PI / 2) * A * A
    }

    /**
     * Checks whether the samples contain the marker, examining [length] samples starting at [offset].
     * @param samples the audio to be checked
     * @param offset number of samples to skip
     * @param length length of the samples
     */
    fun containsMarker(samples: DoubleArray, offset: Int, length: Int): Boolean {
        // Only whole 1985-sample slices are checked. For example, a length of 5000 gives 2 slices,
        // and the last 1030 samples are never examined.
        val count = (length) / 1985
        for (i in 0 until count) {
            if (detectAt(samples, i * 1985 + offset)) {
                return true
            }
        }
        return false
    }

    companion object
}
