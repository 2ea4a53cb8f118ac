package cz.velverio.tg.app.main.textrecognizer.camera

import android.content.Context
import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.util.Log
import android.view.Surface
import android.view.WindowManager

import com.google.android.gms.common.images.Size
import com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata

import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import java.io.IOException
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.Arrays
import java.util.IdentityHashMap

import kotlin.math.ceil

/**
 * Manages the camera. This receives preview frames from the camera and invokes
 * [CameraHandler.processImage] to process each of them.
 */
class CameraSource(
        private val applicationContext: Context,
        private val cameraHandler: CameraHandler
) {
  companion object {
    private val TAG = CameraSource::class.java.simpleName

    /**
     * Selects the most suitable preview frames per second range, given the desired frames per second.
     */
    private fun selectFpsRange(camera: Camera, desiredPreviewFps: Float): IntArray? {
      // Camera fps ranges are in thousandths of a frame, so 15 fps becomes 15000. For example,
      // range (15000, 15000) scores 0, while (7000, 30000) scores 8000 + 15000 = 23000.
      val desiredPreviewFpsScaled = (desiredPreviewFps * 1000.0f).toInt()

      // The method for selecting the best range is to minimize the sum of the differences between
      // the desired value and the upper and lower bounds of the range. This may select a range
      // that the desired value is outside of, but this is often preferred. For example, if the
      // desired frame rate is 29.97, the range (30, 30) is probably more desirable than the
      // range (15, 30).
      var selectedFpsRange: IntArray? = null
      var minDiff = Integer.MAX_VALUE
      val previewFpsRangeList = camera.parameters.getSupportedPreviewFpsRange()
      for (range in previewFpsRangeList) {
        val deltaMin = desiredPreviewFpsScaled - range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX]
        val deltaMax = desiredPreviewFpsScaled - range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]
        val diff = Math.abs(deltaMin) + Math.abs(deltaMax)
        if (diff < minDiff) {
          selectedFpsRange = range
          minDiff = diff
        }
      }
      return selectedFpsRange
    }

    private fun selectPreviewSize(camera: Camera, width: Int, height: Int): CameraSource.SizePair? {
      var selectedPair: CameraSource.SizePair? = null

      var minDiff = Integer.MAX_VALUE

      // The preview height is compared with the requested width and the preview width with the
      // height. For a 480x360 request, 640x480 scores 0 + 280 = 280.
      for (sizePair in getSizePairs(camera)) {
        val size = sizePair.preview
        val deltaWidth = Math.abs(size.height - width)
        val deltaHeight = Math.abs(size.width - height)
        val diff = deltaWidth + deltaHeight
        if (diff < minDiff) {
          selectedPair = sizePair
          minDiff = diff
        }
      }

      return selectedPair
    }

    /**
     * Pairs each supported preview size with a supported picture size of the same aspect ratio.
     * If the picture size is null, there is no picture size with the same aspect ratio as the
     * preview size.
     */
    private fun getSizePairs(camera: Camera): List<CameraSource.SizePair> {
      val parameters = camera.parameters
      val previewSizeList = parameters.supportedPreviewSizes
      val pictureSizeList = parameters.supportedPictureSizes
      val validPreviewSizes = ArrayList<CameraSource.SizePair>()
      for (previewSize in previewSizeList) {
        val previewAspectRatio = previewSize.width.toFloat() / previewSize.height

        for (pictureSize in pictureSizeList) {
          val pictureAspectRatio = pictureSize.width.toFloat() / pictureSize.height
          // Ratios count as equal within 0.01, e.g. 640x480 (1.333) matches 4000x3000. Only the
          // first matching picture size is kept for each preview size.
          if (Math.abs(previewAspectRatio - pictureAspectRatio) < 0.01f) {
            validPreviewSizes.add(CameraSource.SizePair(previewSize, pictureSize))
            break
          }
        }
      }

      // If there are no picture sizes with the same aspect ratio as any preview sizes, allow all
      // of the preview sizes.
      if (validPreviewSizes.size == 0) {
        Log.w(TAG, "No preview sizes have a corresponding same-aspect-ratio picture size")
        for (previewSize in previewSizeList) {
          // The null picture size will let us know that we shouldn't set a picture size.
          validPreviewSizes.add(CameraSource.SizePair(previewSize, null))
        }
      }

      return validPreviewSizes
    }
  }

  /**
   * The preview size that is currently in use by the underlying camera
   */
  var previewSize: Size? = null
    private set

  private var camera: Camera? = null

  private var displayRotation = 0

  private var usingPreviewTexture = false
  private var surfaceTexture: SurfaceTexture? = null

  private val bufferMap = IdentityHashMap<ByteArray, ByteBuffer>()

  private fun createBuffer(previewSize: Size): ByteArray {
    val bytesPerPixel = ImageFormat.getBitsPerPixel(ImageFormat.NV21)
    // NV21 uses 12 bits per pixel, so a 640x480 frame needs 460800 bytes, plus one spare byte:
    // 460801.
    val bufferSize = (ceil(previewSize.width.toLong() * previewSize.height * bytesPerPixel / 8.toDouble()) + 1).toInt()
    val arr = ByteArray(bufferSize)

    val buf = ByteBuffer.wrap(arr)
    // The camera hands back the raw array, and it is later re-queued through buf.array(), so the
    // wrapper must share that exact array.
    if (!buf.hasArray() || !Arrays.equals(buf.array(), arr)) {
      throw IllegalStateException("Failed to create valid buffer for camera source.")
    }

    // Keyed by array identity so a frame's array finds its own wrapper again.
    bufferMap[arr] = buf

    return arr
  }

  private val frameSubject = PublishSubject.create<Pair<ByteArray, Camera>>()

  /**
   * Callback for the camera. Extracts and passes the native camera frames to the frame processing method
   */
  private inner class CameraPreviewCallback: Camera.PreviewCallback {
    override fun onPreviewFrame(data: ByteArray, cam: Camera) {
      frameSubject.onNext(Pair(data, cam))
    }
  }

  private var disposable: Disposable? = null

  //region ==================== Camera handling ====================

  private class SizePair(cameraPreviewSize: Camera.Size, cameraPictureSize: Camera.Size?) {
    private val previewSize: Size
    var pictureSize: Size? = null
      private set

    val preview: Size
      get() = previewSize

    init {
      previewSize = Size(cameraPreviewSize.width, cameraPreviewSize.height)
      if (cameraPictureSize != null) {
        pictureSize = Size(cameraPictureSize.width, cameraPictureSize.height)
      }
    }
  }

  /**
   * The camera is opened and the preview started when this is called, not when the result is
   * subscribed. The returned Completable does not complete on its own. The camera is released only
   * on dispose or error.
   */
  @Throws(IOException::class)
  fun start(width: Int, height: Int, fps: Float = 15f): Completable {
    // Opens the camera and applies the user settings.
    val cameraInfo = Camera.CameraInfo()

    val cameraCount = Camera.getNumberOfCameras()
    for (i in 0 until cameraCount) {
      Camera.getCameraInfo(i, cameraInfo)

      if (cameraInfo.facing == 0) {
        camera = Camera.open(i)
        break
      }
    }

    val camera = this.camera ?: throw IOException("Could not find requested camera.")

    try {

    val sizePair = selectPreviewSize(camera, width, height) ?: throw IOException("Could not find suitable preview size.")

    val pictureSize = sizePair.pictureSize
    previewSize = sizePair.preview

    val previewFpsRange = selectFpsRange(camera, fps) ?: throw IOException("Could not find suitable preview frames per second range.")

    val parameters = camera.parameters

    if (pictureSize != null) {
      parameters.setPictureSize(pictureSize.width, pictureSize.height)
    }

    parameters.setPreviewSize(previewSize!!.width, previewSize!!.height)
    parameters.setPreviewFpsRange(
            previewFpsRange[Camera.Parameters.PREVIEW_FPS_MIN_INDEX],
            previewFpsRange[Camera.Parameters.PREVIEW_FPS_MAX_INDEX])
    parameters.previewFormat = ImageFormat.NV21

    setRotation(camera, parameters, cameraInfo)

    if (parameters.supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
      parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
    } else {
      Log.i(TAG, "Camera auto focus is not supported on this device.")
    }

    // The torch is set from the current preference before the preview starts. Later changes arrive
    // through getFrames.
    parameters.flashMode = if (cameraHandler.isRunning()) Camera.Parameters.FLASH_MODE_TORCH else Camera.Parameters.FLASH_MODE_OFF

    camera.parameters = parameters

    camera.setPreviewCallbackWithBuffer(CameraPreviewCallback())
    // Four buffers are queued. While all are being processed, the camera drops new frames instead
    // of queueing them.
    camera.addCallbackBuffer(createBuffer(previewSize!!))
    camera.addCallbackBuffer(createBuffer(previewSize!!))
    camera.addCallbackBuffer(createBuffer(previewSize!!))
    camera.addCallbackBuffer(createBuffer(previewSize!!))

    surfaceTexture = SurfaceTexture(100)
    camera.setPreviewTexture(surfaceTexture)

    usingPreviewTexture = true

    try {
      camera.startPreview()
    } catch (e: RuntimeException) {
      throw IOException(e)
    }
    } catch (e: Exception) {
      releaseCamera()
      throw e
    }

    disposable = cameraHandler.getFrames()
            .distinctUntilChanged()
            .subscribe({ run ->
              val cameraParams = camera.parameters
              cameraParams.flashMode = if (run) Camera.Parameters.FLASH_MODE_TORCH else Camera.Parameters.FLASH_MODE_OFF
              camera.parameters = cameraParams
            }, { error ->
              Log.e(TAG, "flash error", error)
            })

    return frameSubject
            .concatMapCompletable { pair ->
              val data = pair.first
              val cam = pair.second

              // Arrays not created by createBuffer, such as those arriving after bufferMap was
              // cleared, are skipped and not re-queued.
              if (!bufferMap.containsKey(data)) {
                return@concatMapCompletable Completable.complete()
              }

              val buffer = bufferMap[data]

              buffer?.let {
                val metadata = FirebaseVisionImageMetadata.Builder()
                        .setFormat(FirebaseVisionImageMetadata.IMAGE_FORMAT_NV21)
                        .setWidth(previewSize!!.width)
                        .setHeight(previewSize!!.height)
                        .setRotation(displayRotation)
                        .build()

                return@concatMapCompletable cameraHandler.processImage(it, metadata)
                        .doFinally {
                          cam.addCallbackBuffer(it.array())
                        }
              }

              return@concatMapCompletable Completable.complete()
            }
            .doFinally {
              releaseCamera()
            }
  }

  /**
   * Closes the camera and drops the frame buffers.
   */
  private fun releaseCamera() {
    disposable?.dispose()
    disposable = null

    camera?.run {
      stopPreview()
      setPreviewCallbackWithBuffer(null)
      try {
        if (usingPreviewTexture) {
          camera!!.setPreviewTexture(null)
        } else {
          camera!!.setPreviewDisplay(null)
        }
      } catch (e: Exception) {
        Log.e(TAG, "Failed to clear camera preview: $e")
      }
      release()
    }
    camera = null
    bufferMap.clear()
  }

  private fun setRotation(
          camera: Camera,
          parameters: Camera.Parameters,
          cameraInfo: Camera.CameraInfo) {
    val windowManager = applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    var degrees = 0
    val rotation = windowManager.defaultDisplay.rotation
    when (rotation) {
      Surface.ROTATION_0 -> degrees = 0
      Surface.ROTATION_90 -> degrees = 90
      Surface.ROTATION_180 -> degrees = 180
      Surface.ROTATION_270 -> degrees = 270
      else -> degrees = Log.e(TAG, "Bad rotation value: $rotation")
    }

    // Example: sensor orientation 90 with display rotation 0 gives 90. Adding 360 keeps the result
    // non-negative before the modulo.
    val angle = (cameraInfo.orientation - degrees + 360) % 360

    // Stored as quarter turns (90° becomes 1), the form used for the image metadata rotation.
    displayRotation = angle / 90

    camera.setDisplayOrientation(angle)
    parameters.setRotation(angle)
  }

  //endregion
}
