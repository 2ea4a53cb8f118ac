/*
 * Re-encodes a photo file as a smaller JPEG, then carries selected EXIF tags over from the
 * original. shrinkImage reads only the image bounds, derives a sample size from the target box,
 * decodes, compresses to the output and finally calls copyExif. copyExif opens both files and
 * hands five tags to copyAttributeTo. copyAttributeTo turns each source string into a typed entry
 * in every destination IFD table that lists the tag.
 */
@file:JvmName("PhotoUtils")
@file:Suppress("unused")

package cz.velverio.tg.app.attachments

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log

import androidx.exifinterface.media.ExifInterface

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer

/*
 * Various TIFF tag data formats.
 */
private const val IFD_FORMAT_BYTE = 1
private const val IFD_FORMAT_STRING = 2
private const val IFD_FORMAT_USHORT = 3
private const val IFD_FORMAT_ULONG = 4
private const val IFD_FORMAT_URATIONAL = 5
private const val IFD_FORMAT_SLONG = 9
private const val IFD_FORMAT_SRATIONAL = 10
private const val IFD_FORMAT_UNDEFINED = 7
private const val IFD_FORMAT_DOUBLE = 12

/**
 * Copy file attributes that are supported by this implementation of ExifInterface from src
 * to dst

 * @param srcAttributes The attributes to copy from
 * @param dstAttributes The attributes to copy to
 * @param attribute Attributes to copy
 */
private fun copyAttributeTo(srcAttributes: ExifInterface, dstAttributes: ExifInterface, vararg attribute: String) {
    // Handles each tag in turn: it reads the source string, normalizes GPS-style values, picks a
    // data format and writes the tag into each matching destination IFD. A problem with one tag
    // only skips that tag or that IFD, except for the unguarded parses further down.
    for (tag in attribute) {
        var tag = tag
        val attributeValue = srcAttributes.c(tag)

        // The value has already been read under the old ISO tag name. Only the destination lookup
        // uses the photographic sensitivity name.
        if (ExifInterface.TAG_ISO_SPEED_RATINGS == tag) {
            tag = ExifInterface.TAG_PHOTOGRAPHIC_SENSITIVITY
        }

        var value: String? = attributeValue
        // For tags in ExifInterface.L, a non-null value is rewritten into rational form before the
        // format is chosen. GPS timestamps are handled one way and every other such tag another.
        // An unparseable value skips the tag entirely.
        if (value != null && ExifInterface.L.contains(tag)) {
            if (tag == ExifInterface.TAG_GPS_TIMESTAMP) {
                val m = ExifInterface.P.matcher(value)
                if (!m.find()) {
                    Log.w("ExifInterface", "Invalid value for " + tag + " : " + value)
                    continue
                }
                // The three captured groups become integer rationals over 1. Groups "12", "05" and
                // "09" give "12/1,5/1,9/1", because parseInt drops the leading zeros.
                value = Integer.parseInt(m.group(1)).toString() + "/1," +
                        Integer.parseInt(m.group(2)).toString() + "/1," +
                        Integer.parseInt(m.group(3)).toString() + "/1"
            } else {
                try {
                    val doubleValue = java.lang.Double.parseDouble(value)
                    // Keeps four decimal places by truncation. 50.08757 times 10000 is 500875.7,
                    // which toLong cuts to 500875, so the rational is 500875 over 10000.
                    value = ExifInterface.Rational((doubleValue * 10000).toLong(), 10000).toString()
                } catch (e: NumberFormatException) {
                    Log.w("ExifInterface", "Invalid value for " + tag + " : " + value)
                    continue
                }

            }
        }

        // The same tag can be written into several IFDs. Each index of ExifInterface.H is tried,
        // and the tag is skipped wherever ExifInterface.K has no entry for it.
        for (ifdType in ExifInterface.H.indices) {

            // thumbnail IFD is only written when the destination has a thumbnail
            if (ifdType == 4 && !dstAttributes.f) {
                continue
            }

            val tagInfo : ExifInterface.ExifTag? = ExifInterface.K[ifdType].get(tag)
            if (tagInfo == null) {
                continue
            }

            // When the source has no value, the tag is removed from the destination instead, so it
            // never keeps a stale copy.
            if (value == null) {
                //removeAttribute
                dstAttributes.c[ifdType].remove(tag)
                continue
            }
            val dataFormat: Int
            val guess = ExifInterface.j(value)

            // The guess from ExifInterface.j gives up to two candidate formats. tagInfo.c wins if
            // it matches either candidate, and then tagInfo.d, where -1 means there is none. Byte,
            // string and undefined formats accept any text as a last resort. Otherwise the
            // mismatch is logged and this IFD is skipped.
            if (tagInfo.c == guess.first || tagInfo.c == guess.second) {
                dataFormat = tagInfo.c
            } else if (tagInfo.d != -1 && (tagInfo.d == guess.first || tagInfo.d == guess.second)) {
                dataFormat = tagInfo.d
            } else if (tagInfo.c == IFD_FORMAT_BYTE || tagInfo.c == IFD_FORMAT_UNDEFINED || tagInfo.c == IFD_FORMAT_STRING) {
                dataFormat = tagInfo.c
            } else {
                Log.w("ExifInterface", "Given tag (" + tag + ") value didn't match with one of expected "
                        + "formats: " + ExifInterface.u[tagInfo.c] + (if (tagInfo.d == -1) "" else ", "
                        + ExifInterface.u[tagInfo.d]) + " (guess: " + ExifInterface.u[guess.first]
                        + (if (guess.second != -1) ", " + ExifInterface.u[guess.second] else "") + ")")
                continue
            }
            when (dataFormat) {
                IFD_FORMAT_BYTE -> {
                    val bValue: ByteArray
                    // A lone "0" or "1" is stored as the numeric byte 0 or 1. Any other text is
                    // stored as its encoded characters.
                    if (value.length == 1 && value[0] >= '0' && value[0] <= '1') {
                        bValue = byteArrayOf((value[0] - '0').toByte())
                    } else {
                        bValue = value.toByteArray(ExifInterface.N)
                    }
                    dstAttributes.c[ifdType].put(
                            tag, ExifInterface.ExifAttribute(IFD_FORMAT_BYTE, bValue.size, bValue)
                    )
                }
                IFD_FORMAT_STRING, IFD_FORMAT_UNDEFINED -> {
                    dstAttributes.c[ifdType].put(tag, ExifInterface.ExifAttribute.a(value))
                }
                IFD_FORMAT_USHORT -> {
                    // Comma-separated values are parsed one by one. A part that is not an integer
                    // throws NumberFormatException out of copyAttributeTo and on through
                    // shrinkImage, because only the earlier double parse is caught.
                    dstAttributes.c[ifdType].put(tag, ExifInterface.ExifAttribute.f(value.split(",".toRegex()).toTypedArray().mapIndexed { i, v -> Integer.parseInt(v) }.toIntArray(), dstAttributes.e))
                }
                IFD_FORMAT_ULONG -> {
                    dstAttributes.c[ifdType].put(tag, ExifInterface.ExifAttribute.c(value.split(",".toRegex()).toTypedArray().mapIndexed { i, v -> java.lang.Long.parseLong(v) }.toLongArray(), dstAttributes.e))
                }
                IFD_FORMAT_URATIONAL -> {
                    // Each "n/d" part is parsed as doubles and truncated to longs. "500875/10000"
                    // stays 500875 and 10000, and "1.9/2" becomes 1 and 2. A part without "/"
                    // throws on numbers[1].
                    val rationales = value.split(",".toRegex()).toTypedArray().mapIndexed { i, v ->
                        val numbers = v.split("/".toRegex()).toTypedArray()
                        ExifInterface.Rational(java.lang.Double.parseDouble(numbers[0]).toLong(), java.lang.Double.parseDouble(numbers[1]).toLong())}.toTypedArray()
                    dstAttributes.c[ifdType].put(tag, ExifInterface.ExifAttribute.d(rationales, dstAttributes.e))
                }
                IFD_FORMAT_SLONG -> {
                    val other = value.split(",".toRegex()).toTypedArray().mapIndexed { i, v -> Integer.parseInt(v) }.toIntArray()
                    // The buffer is sized as the ExifInterface.v entry for the format times the
                    // value count. It is filled in the ByteOrder from dstAttributes.e, so the raw
                    // bytes follow the destination's order.
                    val byteBuffer = ByteBuffer.wrap(ByteArray(ExifInterface.v[IFD_FORMAT_SLONG] * other.size))
                    byteBuffer.order(dstAttributes.e)
                    for (j in 0..other.size - 1) {
                        byteBuffer.putInt(other[j])
                    }
                    dstAttributes.c[ifdType].put(tag, ExifInterface.ExifAttribute(IFD_FORMAT_SLONG, other.size, byteBuffer.array()))
                }
                IFD_FORMAT_SRATIONAL -> {
                    val rationales = value.split(",".toRegex()).toTypedArray().mapIndexed { i, v ->
                        val numbers = v.split("/".toRegex()).toTypedArray()
                        ExifInterface.Rational(java.lang.Double.parseDouble(numbers[0]).toLong(),
                                java.lang.Double.parseDouble(numbers[1]).toLong())}.toTypedArray()
                    val byteBuffer = ByteBuffer.wrap(ByteArray(ExifInterface.v[IFD_FORMAT_SRATIONAL] * rationales.size))
                    byteBuffer.order(dstAttributes.e)
                    for (j in 0..rationales.size - 1) {
                        val r = rationales[j]
                        // Each rational is written as two ints, r.a then r.b. Both are narrowed
                        // with toInt, so longs outside the Int range wrap.
                        byteBuffer.putInt(r.a.toInt())
                        byteBuffer.putInt(r.b.toInt())
                    }
                    dstAttributes.c[ifdType].put(tag, ExifInterface.ExifAttribute(IFD_FORMAT_SRATIONAL, rationales.size, byteBuffer.array()))
                }
                IFD_FORMAT_DOUBLE -> {
                    // Each comma-separated part must parse as a double. A failure here also
                    // propagates out uncaught.
                    val other = value.split(",".toRegex()).toTypedArray().mapIndexed { i, v -> java.lang.Double.parseDouble(v) }.toDoubleArray()
                    val byteBuffer = ByteBuffer.wrap(ByteArray(ExifInterface.v[IFD_FORMAT_DOUBLE] * other.size))
                    byteBuffer.order(dstAttributes.e)
                    for (j in 0..other.size - 1) {
                        byteBuffer.putDouble(other[j])
                    }
                    dstAttributes.c[ifdType].put(tag, ExifInterface.ExifAttribute(IFD_FORMAT_DOUBLE, other.size, byteBuffer.array()))
                }
                else -> {
                    Log.w("ExifInterface", "Data format isn't one of expected formats: " + dataFormat)
                    continue
                }
            }
        }
    }
}

/**
 * Copy some attributes from source file to output file

 * @param from  Attributes are copied from this file
 * @param to    Attributes are copied to this file
 * @throws IOException
 */
private fun copyExif(from: File, to: File) {
    // Both files are opened by path. The output must already hold the finished JPEG, because its
    // attributes are rewritten in place.
    val exifSrc = ExifInterface(from.absolutePath)
    val exifDst = ExifInterface(to.absolutePath)

    copyAttributeTo(
            exifSrc, exifDst,
            ExifInterface.TAG_DATETIME,
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.TAG_GPS_LATITUDE,
            ExifInterface.TAG_GPS_LONGITUDE,
            ExifInterface.TAG_GPS_TIMESTAMP)
    // Nothing reaches the output file until this save. Any IOException it throws propagates to
    // shrinkImage's caller.
    exifDst.saveAttributes()
}

/**
 * Decodes the source image downsampled towards the given resolution, writes it to the output
 * as JPEG and copies selected EXIF attributes.

 * @param source        Source image
 * @param output        Output image
 * @param resolution    Target resolution
 * @param quality       JPEG quality
 * @throws IOException
 */
@Throws(IOException::class)
@JvmOverloads fun shrinkImage(source: File, output: File, resolution: PhotoResolution, quality: Int = 90) {
    // Delegates with the resolution's width and height. @JvmOverloads also gives Java callers a
    // version that uses the default quality of 90.
    shrinkImage(source, output, resolution.width, resolution.height, quality)
}

/**
 * Decodes the source image downsampled towards maxWidth x maxHeight, writes it to the output
 * as JPEG and copies selected EXIF attributes.

 * @param source        Source image
 * @param output        Output image
 * @param maxWidth      Width the image is downsampled towards
 * @param maxHeight     Height the image is downsampled towards
 * @param quality       JPEG quality
 * @throws IOException
 */
@Throws(IOException::class)
fun shrinkImage(source: File, output: File, maxWidth: Int, maxHeight: Int, quality: Int = 90) {
    // Missing or non-file sources fail with IllegalStateException before any decoding. Decode
    // failures surface as IOException instead.
    if (!source.exists()) {
        throw IllegalStateException("Source $source file does not exists!")
    }

    if (!source.isFile) {
        throw IllegalStateException("Source $source is not a file")
    }

    val options = BitmapFactory.Options()
    // This first pass fills only outWidth and outHeight and allocates no pixels.
    options.inJustDecodeBounds = true

    BitmapFactory.decodeFile(source.absolutePath, options)

    // The larger of the two ratios decides the sample size. A 4000x3000 source with a 1600x1200
    // target gives 2.5 for both ratios, so inSampleSize is 2 and the output is about 2000x1500.
    // The result can therefore still exceed the target box.
    val sourceAspectX = options.outWidth.toFloat() / maxWidth
    val sourceAspectY = options.outHeight.toFloat() / maxHeight
    val aspectRatio = Math.max(sourceAspectX, sourceAspectY)

    options.inJustDecodeBounds = false
    // The decoder treats values of 1 or less as no downsampling, so sources smaller than the
    // target keep their size. Other values are rounded down to a power of two, so 3 acts as 2.
    options.inSampleSize = aspectRatio.toInt()
    options.inPurgeable = true

    val bitmap = BitmapFactory.decodeFile(source.absolutePath, options)
            ?: throw IOException("Failed to decode source bitmap $source")

    // use closes the stream before copyExif runs, so the EXIF pass reads and saves a complete
    // JPEG.
    FileOutputStream(output).use { out -> bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out) }
    copyExif(source, output)
}
