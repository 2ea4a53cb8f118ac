package cz.velverio.tg.app.repo.scanner

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.Log
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import cz.velverio.tg.app.utils.BitmapUtils
import cz.velverio.tg.app.utils.ImageMetadata
import cz.velverio.tg.common.prefs.Preferences
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.nio.ByteBuffer

/**
 * Decodes camera preview frames and shows them in the provided overlay view. When a
 * [scanner] is given and a barcode is detected in a frame, its value is put into
 * [barcodeLiveData].
 *
 * @property preferences Preferences object to access the barcode scanner flash setting
 * @property overlay View showing the decoded preview frames
 * @property scanner Optional barcode scanner run on the preview frames
 * @property previewCallback Optional callback receiving each decoded preview frame
 */
class ScannerCameraHandlerImpl (private val preferences: Preferences,
                                private val overlay: ImageView,
                                private val scanner: BarcodeScanner?,
                                private val previewCallback : ((Bitmap) -> Unit)? = null)
    : CameraHandler() {

    companion object {
        /** Tag for the class. */
        private val TAG = ScannerCameraHandlerImpl::class.java.simpleName

        const val MAX_FRAME_QUEUE_SIZE = 8
    }

    /** Indicates whether a barcode scan is currently in progress. */
    private var scanning = false
    /** LiveData holding the values of detected barcodes. */
    private val barcodeLiveData = MutableLiveData<String>()

    /**
     * Starts a barcode scan on the frame if none is in progress and decodes the frame into a bitmap.
     */
    private fun decodePreviewFrame(bytes: ByteBuffer, metadata: ImageMetadata): Bitmap {
        // Frames are read as NV21, using the width, height and rotation from the metadata.
        val inputImage = InputImage.fromByteBuffer(bytes, metadata.width,
            metadata.height, metadata.rotation, InputImage.IMAGE_FORMAT_NV21)

        this.scanner?.let { scanner ->

            // Only scan a frame when no other scan is in progress.
            if (!this.scanning) {
                // Set before process() is called, so frames arriving while this scan runs skip
                // scanning instead of starting further scans.
                this.scanning = true
                scanner.process(inputImage)
                    .addOnSuccessListener { barcodes: List<Barcode> ->
                        // Put the value of the first detected barcode into the LiveData object.
                        barcodes.firstOrNull()?.rawValue?.let {
                            barcodeLiveData.postValue(it)
                        }
                    }
                    .addOnFailureListener { exception ->
                        Log.e(TAG, "Barcode scan failed", exception)
                    }
                    .addOnCompleteListener {
                        // Runs after both success and failure, so a failed scan does not block
                        // later frames from being scanned.
                        this.scanning = false
                    }
            }
        }

        // Decoding happens whether or not a scan was started, so every frame is shown even while
        // the scanner is busy.
        val bitmap = BitmapUtils.yuvToBitmap(bytes, metadata)
        if (bitmap != null) {
            this.previewCallback?.invoke(bitmap)
            return bitmap
        }
        // Reached only when decoding returned null.
        throw IllegalStateException("Failed to decode bitmap preview frame")
    }

    /**
     * Displays a bitmap in the overlay view.
     */
    private fun showPreview(bitmap: Bitmap) {
        this.overlay.setImageBitmap(bitmap)
    }

    /**
     * Running state follows the barcode scanner flash preference.
     */
    override fun isRunning() = this.preferences.isBarcodeScannerFlash()

    override fun observeFrames() = this.preferences.observeBarcodeScannerFlash()

    /**
     * Completes once the decoded frame has been shown on the main thread; a failed decode surfaces
     * as an error of the returned Completable.
     */
    override fun processFrame(byteBuffer: ByteBuffer, metadata: ImageMetadata): Completable =
        Single.fromCallable {
            // Runs inside fromCallable so an exception from decoding becomes an error of the
            // stream rather than a crash.
            this.decodePreviewFrame(byteBuffer, metadata)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { bitmap: Bitmap ->
                showPreview(
                    bitmap
                )
            }.ignoreElement()

    fun getBarcodeLiveData(): MutableLiveData<String> {
        return this.barcodeLiveData
    }

    fun cropOverlayBitmap(left: Int?, top: Int?, width: Int?, height: Int?): Bitmap? {
        // Requires the overlay to already hold a BitmapDrawable, that is, at least one frame
        // shown; otherwise the cast throws.
        val b = (overlay.drawable as BitmapDrawable).bitmap
        return b?.let {
            // Null offsets fall back to 0 and null sizes to the rest of the bitmap, e.g.
            // (null, null, 100, 50) takes the top-left 100x50 region.
            Bitmap.createBitmap(it, left ?: 0, top ?: 0, width ?: (it.width - (left ?: 0)),
                height ?: (it.height - (top ?: 0)))
        }
    }

}
