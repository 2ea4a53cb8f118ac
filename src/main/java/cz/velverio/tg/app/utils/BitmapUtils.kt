package cz.velverio.tg.app.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

object BitmapUtils {

    /**
     * Decodes an NV21 camera frame into an upright bitmap, or null when it can't be decoded.
     */
    fun yuvToBitmap(data: ByteBuffer, metadata: ImageMetadata): Bitmap? {
        data.rewind()
        val bytes = ByteArray(data.limit())
        data.get(bytes, 0, bytes.size)
        val image = YuvImage(bytes, ImageFormat.NV21, metadata.width, metadata.height, null)
        val stream = ByteArrayOutputStream()
        image.compressToJpeg(Rect(0, 0, metadata.width, metadata.height), 80, stream)
        // Mutable, as the frame's handlers draw on it (the text recognizer's guide band).
        val bitmap = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.size(), BitmapFactory.Options().apply { inMutable = true }) ?: return null
        if (metadata.rotation == 0) {
            return bitmap
        }
        val matrix = Matrix()
        matrix.postRotate(metadata.rotation.toFloat())
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}
