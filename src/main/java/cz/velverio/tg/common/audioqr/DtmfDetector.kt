/*
 * Decodes DTMF tones into 4-bit values, one per 1985-sample symbol. It measures Goertzel power at
 * four low and four high frequencies and takes the strongest of each group.
 */
package cz.velverio.tg.common.audioqr

class DtmfDetector() : BaseGoertzelDetector() {
    private val coefficients: DoubleArray

    init {
        val frequencies = intArrayOf(697, 770, 852, 941, 1209, 1336, 1477, 1633)
        coefficients = DoubleArray(frequencies.size)
        coefficients.indices.forEach {
            coefficients[it] = 2 * Math.cos(angularFrequency(frequencies[it]))
        }
    }


    private fun decodeSymbol(samples: DoubleArray, offset: Int): Byte {
        val energies = DoubleArray(coefficients.size)
        coefficients.indices.forEach { index ->
            energies[index] = goertzelPower(coefficients[index], samples, offset)
        }

        // Low index r (0–3) and high index c (4–7) give 4r + c - 4. For example, 770 Hz with 1336
        // Hz is 4·1 + 5 - 4 = 5, so results span 0–15.
        return (4 * (argMax(energies, 0, 4)) + argMax(energies, 4, 8) - 4).toByte()
    }

    private fun argMax(values: DoubleArray, from: Int, to: Int): Int {
        var maxIndex = from
        var maxValue = values[from]
        ((from + 1) until to).forEach {
            if (values[it] > maxValue) {
                maxIndex = it
                maxValue = values[it]
            }
        }
        return maxIndex
    }

    fun decodeBytes(samples: DoubleArray, from: Int, to: Int): ByteArray {
        // Integer division drops a trailing partial symbol: 5000 samples give 2 bytes.
        val bytes = ByteArray((to - from) / 1985)
        (from until to step 1985).forEachIndexed { i, j ->
            bytes[i] = decodeSymbol(samples, j)
        }
        return bytes
    }
}
