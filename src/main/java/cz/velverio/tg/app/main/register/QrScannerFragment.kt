/*
 * Shows a live camera preview that decodes QR codes and hands the decoded text back to the
 * fragment that opened it. onViewCreated builds the ML Kit barcode client and a
 * ScannerCameraHandlerImpl bound to the preview image view, then observes the handler's barcode
 * LiveData. onResume starts the preview with that handler and onPause stops it, so the handler
 * must exist before the first resume. Each decoded value goes through sendResult, which pops this
 * fragment off the back stack and delivers the code to the target fragment's onActivityResult.
 */
package cz.velverio.tg.app.main.register

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import cz.velverio.tg.app.databinding.FragmentQrScannerBinding
import cz.velverio.tg.app.main.MainActivity
import cz.velverio.tg.app.repo.scanner.ScannerCameraHandlerImpl
import cz.velverio.tg.common.fragment.BaseFragmentViewModelFragment
import cz.velverio.tg.common.prefs.Preferences
import java.io.IOException
import javax.inject.Inject

class QrScannerFragment : BaseFragmentViewModelFragment<QrScannerViewModel, FragmentQrScannerBinding>(QrScannerViewModel::class.java) {

    /**
     * [Context] to be injected.
     */
    @Inject
    lateinit var appContext: Context

    /**
     * [Preferences] to be injected.
     */
    @Inject
    lateinit var preferences: Preferences

    /**
     * Created in onViewCreated and only used by the preview start and stop calls, which the
     * fragment lifecycle runs after the view is created.
     */
    private lateinit var cameraHandler: ScannerCameraHandlerImpl

    companion object {
        private val TAG = QrScannerFragment::class.java.simpleName

        /**
         * The back stack is popped only when the manager has not saved state, since popping after
         * that throws; the result is still delivered either way, under the extras SCAN_RESULT and
         * SCAN_RESULT_FORMAT that RegisterFragment reads for request code 1102. If the fragment
         * has no manager, nothing is sent.
         */
        private fun sendResult(qrScannerFragment: QrScannerFragment, code: String) {
            val fragmentManager = qrScannerFragment.fragmentManager
            fragmentManager?.let {
                if (!it.isStateSaved) {
                    it.popBackStackImmediate()
                }
                qrScannerFragment.targetFragment!!.onActivityResult(
                    qrScannerFragment.targetRequestCode,
                    Activity.RESULT_OK,
                    Intent()
                        .putExtra("SCAN_RESULT", code)
                        .putExtra("SCAN_RESULT_FORMAT", "QR_CODE")
                )
            }
        }
    }

    private fun startCameraPreview() {
        try {
            binding.cameraPreview.startPreview(cameraHandler)
        } catch (e: IOException) {
            Log.e(TAG, "camera preview failed to start", e)
            binding.cameraPreview.stopPreview()
        }
    }

    private fun stopCameraPreview() {
        binding.cameraPreview.stopPreview()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)

        // Hides the up arrow but keeps the home button enabled; the cast below requires the host
        // activity to be MainActivity.
        appCompatActivity?.supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(false)
            it.setHomeButtonEnabled(true)
        }
        // Override tool-bar title
        (appCompatActivity as MainActivity).setToolbarTitle("")

        setBinding(FragmentQrScannerBinding.inflate(inflater, container, false))
        return binding.root
    }

    override fun onPause() {
        // Stopping before super.onPause and starting after super.onResume keeps capture active
        // only while the fragment is in the foreground.
        stopCameraPreview()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        startCameraPreview()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Accept only QR codes (Barcode.FORMAT_QR_CODE)
        val options = BarcodeScannerOptions.Builder()
            .setBarcodeFormats(256)
            .build()
        cameraHandler = ScannerCameraHandlerImpl(preferences, binding.imageView, BarcodeScanning.getClient(options))
        // Bound to the view lifecycle owner, so values stop arriving once the view is destroyed;
        // each emission runs sendResult.
        cameraHandler.getBarcodeLiveData().observe(viewLifecycleOwner) { sendResult(this, it) }
    }
}
