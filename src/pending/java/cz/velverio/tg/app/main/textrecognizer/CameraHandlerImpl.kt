/*
 * Draws a red outlined band across each camera frame and shows the result in the overlay
 * ImageView, then crops that same band back out on request. processImage builds the bitmap on the
 * io scheduler and sets it on the overlay on the main thread, and getCroppedBitmap reads the
 * overlay's current bitmap. Both use a full-width band from y 190 to 290, so their constants must
 * change together. isRunning and getFrames expose the flash preference, which CameraSource reads
 * to set and toggle the torch.
 */
package cz.velverio.tg.app.main.textrecognizer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView

import com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata

import cz.velverio.tg.app.main.register.qr.BitmapUtils
import cz.velverio.tg.app.main.textrecognizer.camera.CameraHandler
import cz.velverio.tg.common.prefs.Preferences

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.nio.ByteBuffer

class CameraHandlerImpl(
        private val preferences: Preferences,
        private val overlay: ImageView
) : CameraHandler() {

  private fun buildHighlightedBitmap(byteBuffer: ByteBuffer, metadata: FirebaseVisionImageMetadata): Bitmap {
    // A null bitmap becomes an exception, so the Single in processImage fails instead of emitting.
    val bitmap = BitmapUtils.getBitmap(byteBuffer, metadata) ?: throw Exception("bitmap is null")

    val canvas = Canvas(bitmap)

    val rectW = bitmap.width.toFloat()
    val rectH = 100f
    val rectX = 0f
    val rectY = 190f

    val paint = Paint()
    paint.color = Color.RED
    paint.style = Paint.Style.STROKE
    paint.strokeWidth = 2f
    // The right edge is the full width and the bottom is 190 + 100 = 290.
    canvas.drawRect(rectX, rectY, rectW, rectY + rectH, paint)

    return bitmap
  }

  override fun isRunning(): Boolean {
    return preferences.isTextRecognitionFlash
  }

  override fun getFrames(): Flowable<Boolean> {
    return preferences.observeTextRecognitionFlash
  }

  /**
   * ignoreElement drops the bitmap, so the caller only sees completion, and CameraSource returns
   * the frame buffer to the camera once this finishes.
   */
  override fun processImage(byteBuffer: ByteBuffer, metadata: FirebaseVisionImageMetadata): Completable {
    return Single.fromCallable {
      buildHighlightedBitmap(byteBuffer, metadata)
    }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { bitmap ->
              overlay.setImageBitmap(bitmap)
            }.ignoreElement()
  }

  fun getCroppedBitmap(): Bitmap? {
    // The cast expects processImage to have already put a BitmapDrawable on the overlay.
    val bitmap = (overlay.drawable as BitmapDrawable).bitmap

    val rectH = 100
    val rectX = 0
    val rectY = 190

    if (bitmap != null) {
      // Bitmap.createBitmap rejects a region that runs past the source, so the overlay bitmap must
      // be at least 290 px tall.
      return Bitmap.createBitmap(bitmap, rectX, rectY, bitmap.width, rectH)
    }

    return null
  }
}
