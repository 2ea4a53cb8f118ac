/*
 * Arithmetic in a 16-element finite field through exponent and logarithm tables. Nonzero values
 * are multiplied or divided by adding or subtracting their logarithms modulo 15, then mapped back
 * through the exponent table.
 */
package cz.velverio.tg.common.audioqr

abstract class GF16 {
    companion object {
        private val EXP_TABLE = byteArrayOf(0x01, 0x02, 0x04, 0x08, 0x03, 0x06, 0x0C, 0x0B, 0x05, 0x0A, 0x07, 0x0E, 0x0F, 0x0D, 0x09)
        private val LOG_TABLE = byteArrayOf(0x00, 0x01, 0x04, 0x02, 0x08, 0x05, 0x0A, 0x03, 0x0E, 0x09, 0x07, 0x06, 0x0D, 0x0B, 0x0C)


        fun multiply(a: Byte, b: Byte): Byte {
            if (a.toInt() == 0 || b.toInt() == 0) {
                return 0
            }
            // Zero has no logarithm, so the table is indexed from 1 and nonzero inputs must lie in
            // 1..15.
            val logA = LOG_TABLE[a - 1]
            val logB = LOG_TABLE[b - 1]
            return EXP_TABLE[(logA + logB) % 15]
        }

        fun divide(a: Byte, b: Byte): Byte {
            if (b.toInt() == 0) {
                throw IllegalArgumentException("Division by zero")
            }
            if (a.toInt() == 0) {
                return a
            }
            val logA = LOG_TABLE[a - 1]
            val logB = LOG_TABLE[b - 1]
            // Adding 15 before the modulo keeps the exponent non-negative when logB is larger than
            // logA.
            return EXP_TABLE[(logA - logB + 15) % 15]
        }

        val expTable get() = EXP_TABLE
    }
}
