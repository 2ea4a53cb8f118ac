/*
 * Sends camera frames to barcode detection while showing each frame on an overlay ImageView. For
 * each frame, processImage works on a background scheduler: it starts a detector pass unless one
 * is still running, then decodes the frame to a bitmap. That bitmap is set on the overlay on the
 * main thread, and the call reports back as a Completable. Detector callbacks clear the shared
 * processing flag and publish results through barcodeResult. isRunning and getFrames both read the
 * barcodeScannerFlash preference.
 */
package cz.velverio.tg.app.main.barcodescanner

import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import com.google.firebase.ml.vision.FirebaseVision
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetectorOptions
import com.google.firebase.ml.vision.common.FirebaseVisionImage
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

class BarcodeCameraHandlerImpl(
    private val preferences: Preferences,
    private val overlay: ImageView
) : CameraHandler() {

    companion object {
        private val TAG = BarcodeCameraHandlerImpl::class.java.simpleName
    }

    /**
     * Built the first time a detection pass starts and reused for every later frame.
     */
    private val detector by lazy {
        FirebaseVision.getInstance().getVisionBarcodeDetector(
            FirebaseVisionBarcodeDetectorOptions.Builder()
                .setBarcodeFormats(1, 2, 256)
                .build()
        )
    }

    private var processing = false
    /**
     * Stays unchanged when a pass finds no barcode, because firstOrNull on an empty list yields
     * null.
     */
    val barcodeResult = MutableLiveData<String?>()

    override fun isRunning(): Boolean = preferences.barcodeScannerFlash

    override fun getFrames(): Flowable<*> = preferences.observeBarcodeScannerFlash

    override fun processImage(
        byteBuffer: ByteBuffer,
        metadata: FirebaseVisionImageMetadata
    ): Completable {
        // fromCallable defers all work until subscription, so nothing runs if the returned
        // Completable is never subscribed.
        return Single
            .fromCallable {
                val image = FirebaseVisionImage.fromByteBuffer(byteBuffer, metadata)
                // Only one detection runs at a time; other frames are just shown
                if (!processing) {
                    processing = true
                    detector.detectInImage(image)
                        .addOnSuccessListener { barcodes ->
                            barcodes.firstOrNull()?.b()?.let {
                                barcodeResult.j(it)
                            }
                        }
                        .addOnFailureListener {
                            it.toString()
                        }
                        .addOnCompleteListener {
                            // Cleared after success and failure alike, so a failed pass does not
                            // keep later frames out of detection.
                            processing = false
                        }
                }
                // Decode bitmap
                BitmapUtils.decodeFrameToBitmap(byteBuffer, metadata)
                    ?: throw IllegalStateException("Failed to decode bitmap preview frame")
            }
            .subscribeOn(Schedulers.b())
            .observeOn(AndroidSchedulers.mainThread())
            .i { bitmap ->
                overlay.setImageBitmap(bitmap)
            }
            .ignoreElement()
    }
}
