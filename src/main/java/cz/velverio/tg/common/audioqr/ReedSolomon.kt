package cz.velverio.tg.common.audioqr

import android.util.Log
import java.util.Arrays
import kotlin.experimental.xor

/**
 * Reed-Solomon error correction decoder.
 */
abstract class ReedSolomon {
    companion object {
        private val tag = ReedSolomon::class.java.simpleName
        /**
         * Computes the error locator polynomial from the syndromes, with its highest-degree
         * coefficient first.
         */
        private fun berlekampMassey(s: ByteArray): ByteArray {
            var errLoc = byteArrayOf(1) // The Error Locator Polynomial, also called Lambda, or sigma.
            var oldLoc = byteArrayOf(1) // The Old Locator Polynomial, which is being processed
            for (p in s.indices) {
                var delta = s[p]
                // err_loc[0] is always 1, so it is skipped

                // Preparing next iteration, oldLoc is multiplied by x
                oldLoc = GF16Poly.multiplyByX(oldLoc)

                // Evaluating polynomial delta
                for (term in 1 until errLoc.size) {
                    delta = delta xor GF16.multiply(errLoc[errLoc.size - 1 - term], (s[p - term]))
                }
                if (delta.toInt() != 0) {
                    // err_loc = err_loc + delta * old_loc
                    if (oldLoc.size > errLoc.size) {
                        // errLoc becomes delta * oldLoc and oldLoc becomes errLoc / delta
                        oldLoc = GF16Poly.scale(oldLoc, delta)
                        errLoc = GF16Poly.scale(errLoc, GF16.divide(1, delta))
                        val tmp = errLoc // oldLoc and errLoc are being swapped
                        errLoc = oldLoc  // so a backup variable is needed
                        oldLoc = tmp
                    }
                    val deltaX_oldLoc = GF16Poly.scale(oldLoc, delta)
                    errLoc = GF16Poly.add(errLoc, deltaX_oldLoc)
                }
            }
            return errLoc
        }

        /**
         * Decodes whole 15-element blocks and keeps 11 data elements from each. Returns null if
         * any block has too many erasures or too many errors.
         */
        fun decode(encodedResult: ByteArray): ByteArray? {
            val n = 15  // number of elements in a block
            val k = 11  // number of data elements in a block
            val t = 2   // number of error corrections per block

            // Each block of 15 encoded elements yields 11 data elements
            val decodedResultLength = (encodedResult.size / n) * k
            val decodedResult: ByteArray = ByteArray(decodedResultLength)

            for (block in 0 until encodedResult.size / n) {  // numbers of blocks
                val k_decodedIndex = block * k
                val n_encodedIndex = block * n
                // First look for the data damage locations, those are marked with negative values

                /**
                 * Positions of erased elements within the block.
                 */
                val erasePos = ArrayList<Int>(t * 2)
                for( inn in 0 until n) {
                    // A negative value marks an erased element. It is zeroed in the caller's
                    // array, so the input is modified.
                    if (encodedResult[n_encodedIndex + inn] < 0) {
                        encodedResult[n_encodedIndex + inn] = 0
                        erasePos.add(inn)
                    }
                }
                if (erasePos.isNotEmpty()) {
                    Log.d(tag, erasePos.toString())
                }
                // More than 4 erasures in a single block make the whole decode fail, not just that
                // block.
                if (erasePos.size > t * 2) {
                    Log.w(tag, "Too many erasure positions, cannot decode")
                    return null
                }
                // This encoding does not move bytes in storage, it just adds parity trail
                for (inn in 0 until k) {
                    // The first 11 elements are copied as data, and the last 4 are parity.
                    // Corrections are applied to this copy.
                    decodedResult[k_decodedIndex + inn] = encodedResult[n_encodedIndex + inn]
                }

                // Obtaining syndromes
                val syndromes = ByteArray(2 * t)
                // There are four syndromes, evaluated at expTable entries 0 to 3.
                for (potentialRoot in 0 until syndromes.size) {
                    val root = GF16.expTable[potentialRoot]
                    syndromes[potentialRoot] = GF16Poly.evaluate(encodedResult, n_encodedIndex, n, root)
                }
                // Are they all zero?
                var calculatingSyndromes = true
                var sSub = 0
                while (calculatingSyndromes && sSub < syndromes.size) {
                    if (syndromes[sSub].toInt() != 0) {
                        // No, they are not all zero, some errors have happened
                        val locationPoly = berlekampMassey(syndromes)
                        // A locator of degree above 2 has more errors than a block can correct.
                        if ((locationPoly.size - 1) * 2 > t * 2) {
                            Log.w(tag, "Too many errors to correct: ${locationPoly.size - 1}")
                            return null
                        }
                        val locationSet = ArrayList<Int>(locationPoly.size - 1)
                        // Chien search
                        // Looking for polynomial roots, because its roots are error locations
                        var i = t * 2
                        // i runs from 4 to 14, so only positions 10 down to 0 are tested. These
                        // are the data positions, so parity positions are never reported.
                        while (i < n) {
                            if (GF16Poly.evaluate(locationPoly, 0, locationPoly.size, GF16.expTable[(n - i) % n]).toInt() == 0) {
                                locationSet.add(n - 1 - i)
                            }
                            i++
                        }
                        Log.d(tag, Arrays.toString(syndromes))
                        Log.d(tag, Arrays.toString(locationPoly))
                        Log.d(tag, locationSet.toString())
                        var errLocPoly = byteArrayOf(1)
                        for (locationIndex in locationSet) {
                            val polyValue = GF16.expTable[n - 1 - locationIndex]
                            errLocPoly = GF16Poly.multiply(errLocPoly, byteArrayOf(polyValue, 1))
                        }

                        // Reversed subset of syndromes relating to the number of errors
                        val reversedTrimmedSyndromes = syndromes.sliceArray(0..locationSet.size-1).reversedArray()
                        val errorEvaluator = GF16Poly.multiply(reversedTrimmedSyndromes, errLocPoly)

                        val errEv = errorEvaluator.sliceArray(errorEvaluator.size-locationSet.size..errorEvaluator.size-1)

                        // Derivative of the error locator, built from every second coefficient
                        val errLocSkippedCount = (errLocPoly.size % 2)
                        val decimErrLocPoly = errLocPoly.sliceArray(errLocSkippedCount..errLocPoly.size-1)
                        val errLocLength = decimErrLocPoly.size/2
                        val derrLocPoly = ByteArray(errLocLength)
                        for (i in 0 until decimErrLocPoly.size step 2) {
                            derrLocPoly[i] = decimErrLocPoly[i/2]
                        }
                        for (location in locationSet) {
                            val poweredLocation = GF16.expTable[(1+location) % n]
                            val errorEv = GF16Poly.evaluate(errEv, 0, errEv.size, poweredLocation)
                            val derrLocPolyRes = GF16Poly.evaluate(derrLocPoly, 0, errLocLength, GF16.multiply(poweredLocation, poweredLocation))

                            // Make a multiplication of both sides of Forney algorithm by poweredLocation as a shortcut
                            val poweredLocationDeltaResult = GF16.multiply(poweredLocation, derrLocPolyRes)
                            val magnitude = GF16.divide(errorEv, poweredLocationDeltaResult)
                            val damageLocation = k_decodedIndex+location
                            // Addition in this field is xor, so xoring the magnitude applies the
                            // correction.
                            val directedMagnitude = magnitude xor decodedResult[damageLocation]
                            decodedResult[damageLocation] = directedMagnitude
                        }
                        // One correction pass uses all the syndromes, so the scan stops after the
                        // first nonzero one.
                        calculatingSyndromes = false
                    }
                    sSub++
                }
            }
            return decodedResult
        }
    }
}
