/*
 * Polynomial operations over the GF16 field, with coefficients stored highest degree first in byte
 * arrays. Addition is coefficient-wise XOR, so it also serves as subtraction, and multiplying by x
 * appends a zero coefficient.
 */
package cz.velverio.tg.common.audioqr

import kotlin.experimental.xor

abstract class GF16Poly {
    companion object {
        fun add(a: ByteArray, b: ByteArray): ByteArray {
            val maxLength = Math.max(a.size, b.size)
            val ret = ByteArray(maxLength)
            // paf and pbf are zero or negative shifts that right-align the shorter polynomial.
            // Adding [1,2] to [3,4,5] gives 3, 4 xor 1, 5 xor 2.
            val paf = a.size - maxLength
            val pbf = b.size - maxLength
            for (i in 0 until maxLength) {
                val ai = i + paf
                val bi = i + pbf
                ret[i] = ((if (ai >= 0) a[ai] else 0) xor (if (bi >= 0) b[bi] else 0)).toByte()
            }
            return ret
        }

        fun evaluate(poly: ByteArray, offset: Int, size: Int, x: Byte): Byte {
            var sum = poly[offset]

            for (i in 1 until size) {
                // Horner's rule over size coefficients starting at offset, so a slice of a larger
                // array can be evaluated in place.
                sum = GF16.multiply(sum, x) xor poly[offset + i]
            }

            return sum
        }

        fun multiply(a: ByteArray, b: ByteArray): ByteArray {
            // A product of polynomials with m and n coefficients has m + n - 1 coefficients.
            val ret = ByteArray(a.size + b.size - 1)
            for (i in ret.indices) {
                ret[i] = 0
            }

            a.indices.forEach { i ->
                b.indices.forEach { j ->
                    ret[i + j] = ret[i + j] xor GF16.multiply(a[i], b[j])
                }
            }

            return ret
        }

        fun scale(poly: ByteArray, s: Byte): ByteArray {
            val ret = ByteArray(poly.size)
            poly.indices.forEach {
                ret[it] = GF16.multiply(poly[it], s)
            }
            return ret
        }

        fun multiplyByX(poly: ByteArray): ByteArray {
            val ret = ByteArray(poly.size + 1)
            poly.indices.forEach {
                ret[it] = poly[it]
            }
            ret[poly.size] = 0
            return ret
        }
    }
}
