/*
 * Encodes the test data with a systematic encoder of its own and checks ReedSolomon.decode against
 * it: 22 data symbols, two blocks of 11, become 30 coded symbols. Clean data, one error, and two
 * errors in one block decode back to the data. Five erasures or three errors in one block give
 * null.
 */
package cz.velverio.tg.common.audioqr

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The error correction that audio pairing rests on: RS(15, 11) over GF(16), blocks of 15. */
@RunWith(RobolectricTestRunner::class)
class ReedSolomonTest {
    private val data = byteArrayOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 0, 3, 5, 7, 9, 11, 13)

    /** Systematic encoding: 11 data symbols then the remainder by the generator with roots expTable[0..3]. */
    private fun encode(message: ByteArray): ByteArray {
        var generator = byteArrayOf(1)
        // Multiplies (x + α^i) for i = 0..3 into a degree-4 generator. Subtraction in GF(16) is
        // XOR, so x − α^i is written as 1, α^i.
        for (i in 0 until 4) generator = GF16Poly.multiply(generator, byteArrayOf(1, GF16.expTable[i]))
        val out = ByteArray(message.size / 11 * 15)
        for (block in 0 until message.size / 11) {
            // The 11 data symbols are padded with 4 zeros. Dividing in place by the monic
            // generator leaves the 4 check symbols in the last places.
            val rem = message.copyOfRange(block * 11, block * 11 + 11).copyOf(15)
            for (i in 0 until 11) {
                val coef = rem[i]
                for (j in 1 until generator.size) rem[i + j] = (rem[i + j].toInt() xor GF16.multiply(generator[j], coef).toInt()).toByte()
            }
            message.copyInto(out, block * 15, block * 11, block * 11 + 11)
            rem.copyInto(out, block * 15 + 11, 11, 15)
        }
        return out
    }

    @Test
    fun cleanBlocksDecodeToTheirData() {
        assertArrayEquals(data, ReedSolomon.decode(encode(data)))
    }

    @Test
    fun upToTwoWrongSymbolsInABlockAreCorrected() {
        val one = encode(data).also { it[3] = (it[3].toInt() xor 9).toByte() }
        assertArrayEquals(data, ReedSolomon.decode(one))
        // Byte 0 lies in block 0, and bytes 18 and 20 in block 1 (bytes 15 to 29), so block 1 has
        // two errors.
        val two = encode(data).also { it[0] = (it[0].toInt() xor 5).toByte(); it[18] = (it[18].toInt() xor 12).toByte(); it[20] = (it[20].toInt() xor 1).toByte() }
        assertArrayEquals(data, ReedSolomon.decode(two))
    }

    @Test
    fun tooManyErasuresOrErrorsFail() {
        val erased = encode(data).also { for (i in 0 until 5) it[i] = -1 }
        assertNull(ReedSolomon.decode(erased))
        // Three wrong symbols in block 0, one more than four check symbols can correct.
        val wrong = encode(data).also { for (i in 0 until 3) it[i] = (it[i].toInt() xor 7).toByte() }
        assertNull(ReedSolomon.decode(wrong))
    }
}
