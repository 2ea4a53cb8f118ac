package cz.velverio.tg.app.repo.scanner

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.ViewGroup
import io.reactivex.disposables.Disposable

/**
 * Displays camera preview.
 */
@SuppressLint("ViewConstructor")
class CameraPreview(context: Context, attrs: AttributeSet) : ViewGroup(context, attrs) {

    private val surfaceView = SurfaceView(context)

    private var cameraSource: CameraSource? = null

    // Start may be requested before the surface is ready.
    private var startRequested = false

    // Time to start the CameraSource may vary, hold reference to a potentially running task.
    private var startDisposable : Disposable? = null

    private var surfaceReady = false

    private inner class SurfaceCallback : SurfaceHolder.Callback {
        override fun surfaceCreated(surface: SurfaceHolder) {
            // startPreview may have run before the surface existed, so the deferred start is
            // attempted here.
            surfaceReady = true
            startIfReady()
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

        override fun surfaceDestroyed(surface: SurfaceHolder) {
            // Keeps startCameraSource from starting on a surface that no longer exists until
            // surfaceCreated fires again.
            surfaceReady = false
        }
    }

    init {
        surfaceView.holder.addCallback(SurfaceCallback())
        this.addView(surfaceView)
    }

    fun startPreview(cameraHandler: CameraHandler) {
        // An existing CameraSource is reused, so the handler passed on a later call is ignored
        // once one has been created.
        cameraSource = cameraSource ?: CameraSource(this.context, cameraHandler)
        startRequested = true
        startIfReady()
    }

    fun stopPreview() {
        // Cancels a start still in progress. The CameraSource is kept for the next startPreview.
        startRequested = false
        startDisposable?.dispose()
        startDisposable = null
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val width : Int
        val height : Int

        // Before a CameraSource exists, or while it reports no size, a 240x320 aspect ratio is
        // used.
        val cameraSourceSize = cameraSource?.previewSize()
        if (cameraSourceSize != null) {
            width = cameraSourceSize.width
            height = cameraSourceSize.height
        } else {
            width = 240 // QVGA
            height = 320 // QVGA
        }

        var layoutWidth = right - left
        var layoutHeight = bottom - top

        // Scale the layout to mimic the camera source dimensions while still fitting within the parent
        if (((layoutWidth / width.toFloat()) * height).toInt() > layoutHeight) {
            // Max layoutHeight constraint violated, scale width to fit
            layoutWidth = ((layoutHeight / height.toFloat()) * width).toInt()
        } else {
            // Full width fits, scale height to match
            layoutHeight = ((layoutWidth / width.toFloat()) * height).toInt()
        }

        for (i in 0 until childCount) {
            getChildAt(i).layout(0, 0, layoutWidth, layoutHeight)
        }

        // The start is retried after every layout pass. It does nothing unless a start is pending
        // and the surface is ready.
        startIfReady()
    }

    private fun startCameraSource() {
        // Requested yet?
        if (!startRequested) {
            return
        }

        // Surface is ready yet?
        if (!surfaceReady) {
            return
        }

        // Reset the request
        startRequested = false

        // Cancel out potentially pending starts
        startDisposable?.dispose()

        // The disposable is kept so a later start or stopPreview can cancel this one.
        startDisposable = (try { cameraSource?.start(480, 360) } catch (e: Exception) { logStartError(e); null })
                ?.subscribe(
                {
                    onCameraStarted()
                },
                {
                    logStartError(it)
                }
        )
    }

    private fun onCameraStarted() {

    }

    private fun logStartError(e: Throwable) {
        Log.e(TAG, "could not start camera source.", e)
    }

    private fun startIfReady() { startCameraSource() }

    companion object {
        private val TAG = CameraPreview::class.java.simpleName

        const val MAX_SURFACE_SCALE = 8
    }
}
