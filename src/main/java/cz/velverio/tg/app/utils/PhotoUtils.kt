package cz.velverio.tg.app.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix

import androidx.exifinterface.media.ExifInterface

import java.io.File
import java.io.IOException

/**
 * Create a resized photo and save it to a [output] file.
 *
 * @param source original file
 * @param output destination file
 * @param width maximum width of the created photo
 * @param height maximum height of the created photo
 * @param quality JPEG compression quality
 */
fun resizePhoto(source: File, output: File, width: Int, height: Int, quality: Int) {
    if (!source.exists())
        throw IllegalStateException("Source $source file does not exists!")

    if (!source.isFile)
        throw IllegalStateException("Source $source is not a file")

    val options = BitmapFactory.Options()
    // The first pass reads only the dimensions and allocates no pixels.
    options.inJustDecodeBounds = true
    BitmapFactory.decodeFile(source.absolutePath, options)

    val imageWidth = options.outWidth.toFloat()
    val imageHeight = options.outHeight.toFloat()

    val scaleByWidth = imageWidth / width
    val scaleByHeight = imageHeight / height

    // The larger ratio makes both sides fit. For example, 4000x3000 into 1000x1000 gives 4 and 3,
    // so 4 is used.
    val scale = maxOf(scaleByWidth, scaleByHeight)

    options.inJustDecodeBounds = false
    // Truncated to an Int, and the decoder rounds it down to a power of two. A scale of 3.0
    // decodes at 1/2, so the result can exceed the requested size. Values below 1 mean no
    // subsampling, so nothing is upscaled.
    options.inSampleSize = scale.toInt()
    options.inPurgeable = true

    // The output is opened before decoding, so a decode failure leaves an empty output file
    // behind.
    output.outputStream().use {
        val scaledBitmap = BitmapFactory.decodeFile(source.absolutePath, options)
            ?: throw IOException("Failed to decode source bitmap $source")

        val ei = ExifInterface(source.absolutePath)

        val matrix = Matrix()
        // The EXIF rotation is applied to the pixels, because compress() writes no EXIF
        // orientation.
        matrix.setRotate(ei.rotationDegrees.toFloat())

        val rotatedBitmap = Bitmap.createBitmap(
            scaledBitmap,
            0,
            0,
            scaledBitmap.width,
            scaledBitmap.height,
            matrix,
            true
        )

        rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, it)
    }
}

/**
 * Create a resized photo and save it to a [output] file.
 *
 * @param source original file
 * @param output destination file
 * @param resolution maximum resolution of the created photo
 * @param quality JPEG compression quality
 */
fun resizePhotoToResolution(source: File, output: File, resolution: PhotoResolution, quality: Int = 90) = resizePhoto(source, output, resolution.width, resolution.height, quality)
