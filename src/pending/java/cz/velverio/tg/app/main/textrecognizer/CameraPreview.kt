/*
 * Hosts one SurfaceView, sizes it to the camera preview's aspect ratio, and starts a CameraSource
 * only when a start has been requested and the surface exists. start records the request, and the
 * surface callback and onLayout both retry through startIfReady. The request flag is cleared once
 * it is used, so each request starts the camera once. stop disposes the subscription, and
 * CameraSource's doFinally then releases the camera.
 */
package cz.velverio.tg.app.main.textrecognizer

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.ViewGroup

import cz.velverio.tg.app.main.textrecognizer.camera.CameraHandler
import cz.velverio.tg.app.main.textrecognizer.camera.CameraSource

import io.reactivex.disposables.Disposable

class CameraPreview(context: Context, attrs: AttributeSet): ViewGroup(context, attrs) {
  companion object {
    val TAG = CameraPreview::class.java.simpleName
  }

  private val surfaceView: SurfaceView = SurfaceView(context)

  private var cameraSource: CameraSource? = null
  private var disposable: Disposable? = null
  private var surfaceReady = false
  private var startRequested = false

  private fun startIfReady() {
    if (!startRequested) {
      return
    }

    if (!surfaceReady) {
      return
    }

    // Cleared first so later layout passes or a recreated surface do not start the camera again.
    startRequested = false

    // Disposing any earlier session keeps only one camera subscription alive.
    disposable?.dispose()
    disposable = cameraSource?.run {
      try {
        start(480, 360)
            .subscribe({ }, { t ->
              Log.e(TAG, "could not start camera source.", t)
            })
      } catch (e: Exception) {
        // CameraSource.start throws synchronously, for example when no matching camera exists, and
        // this leaves disposable null.
        Log.e(TAG, "could not start camera source.", e)
        null
      }
    }
  }

  fun start(cameraHandler: CameraHandler) {
    if (cameraSource == null) {
      cameraSource = CameraSource(context, cameraHandler)
    }

    startRequested = true
    startIfReady()
  }

  fun stop() {
    startRequested = false
    disposable?.dispose()
    disposable = null
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    // The 240x320 fallback is used until a camera source has chosen a preview size.
    val previewSizeWidth = cameraSource?.previewSize?.width ?: 240
    val previewSizeHeight = cameraSource?.previewSize?.height ?: 320

    val width = right - left
    val height = bottom - top

    var ww = width
    // Fits to the width first. With width 1080 and preview 480x360, hh = 1080/480*360 = 810. If
    // height is only 600, ww = 600/360*480 = 800 and hh = 600.
    var hh = ((width / previewSizeWidth.toFloat()) * previewSizeHeight.toFloat()).toInt()
    if (hh > height) {
      ww = ((height / previewSizeHeight.toFloat()) * previewSizeWidth.toFloat()).toInt()
      hh = height
    }

    for (i in 0 until childCount) {
      val view = getChildAt(i)

      view.layout(0, 0, ww, hh)
    }
    startIfReady()
  }

  private inner class SurfaceCallback : SurfaceHolder.Callback {
    override fun surfaceCreated(surface: SurfaceHolder) {
      surfaceReady = true
      startIfReady()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    override fun surfaceDestroyed(surface: SurfaceHolder) {
      // Only blocks future starts and does not stop a running camera.
      surfaceReady = false
    }

  }

  init {
    surfaceView.holder.addCallback(SurfaceCallback())
    this@CameraPreview.addView(surfaceView)
  }

}
