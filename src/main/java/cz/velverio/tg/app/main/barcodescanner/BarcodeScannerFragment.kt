/*
 * Runs a camera preview that feeds an ML Kit barcode scanner, limited to the formats set on the
 * builder. It drives the flow from scan to confirm to form selection. A detected code, or the
 * manual button with an empty string, stops the camera and opens BarcodeResultDialog. A confirm
 * result opens SelectFormDialog with the code, and a cancel result restarts the camera. The
 * preview follows the lifecycle: it starts in onResume and stops in onPause, and onResume relies
 * on cameraHandler having been set in onViewCreated. The other button flips the flash preference
 * through the view model.
 */
package cz.velverio.tg.app.main.barcodescanner

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import cz.velverio.tg.app.databinding.FragmentBarcodeScannerBinding
import cz.velverio.tg.app.main.MainActivity
import cz.velverio.tg.app.repo.scanner.ScannerCameraHandlerImpl
import cz.velverio.tg.common.fragment.BaseFragmentViewModelFragment
import io.reactivex.disposables.Disposable
import java.io.IOException

class BarcodeScannerFragment :
    BaseFragmentViewModelFragment<BarcodeScannerViewModel, FragmentBarcodeScannerBinding>(
        BarcodeScannerViewModel::class.java
    ) {

    /**
     * Keeps the open dialog so repeated detections cannot stack a second one while it is added.
     */
    private var resultDialog: BarcodeResultDialog? = null
    private lateinit var cameraHandler: ScannerCameraHandlerImpl

    private var scanSubscription: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setHasOptionsMenu(true)
        val activity = appCompatActivity

        val actionBar: ActionBar? = activity?.supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false)
            actionBar.setDisplayShowTitleEnabled(true)
        }
        (appCompatActivity as MainActivity).setTitle("")

        setBinding(FragmentBarcodeScannerBinding.inflate(inflater, container, false))
        val root = binding.getRoot()
        return root
    }

    /**
     * The subscription is disposed and the preview stopped before the superclass call; onResume restarts
     * the camera only after its superclass call.
     */
    override fun onPause() {
        scanSubscription?.dispose()
        scanSubscription = null
        stopCamera()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        startCamera()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Assigned here, before the first onResume, because startCamera reads this lateinit field.
        cameraHandler = run {
            ScannerCameraHandlerImpl(
                viewModel.preferences,
                binding.imageView,
                BarcodeScanning.getClient(
                    BarcodeScannerOptions.Builder()
                        // CODE_128, CODE_39, QR_CODE
                        .setBarcodeFormats(1, 2, 256)
                        .build()
                )
            )
        }
        // Observing with the view lifecycle owner ends delivery when the view is destroyed.
        cameraHandler.getBarcodeLiveData().observe(this.viewLifecycleOwner) { value ->
            showResultDialog(value!!)
        }

        // Manual entry opens the dialog with an empty code for the user to type.
        binding.secondButton.setOnClickListener({ view -> showResultDialog("") })
        val frag = this@BarcodeScannerFragment
        binding.firstButton.setOnClickListener { view -> frag.viewModel.toggleEnabled() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (resultCode) {
            Activity.RESULT_OK -> {
                // A missing code is logged and ignored, and the camera is not restarted.
                val barcode = data?.getStringExtra("deviceCode") ?: run {
                    Log.e(TAG, "result without device code")
                    return
                }
                // Later results reach this same method. It branches on resultCode only and never
                // checks requestCode.
                SelectFormDialog.showForFragment(this, 1, barcode, false)
            }

            // Scanning resumes only on cancel, because showResultDialog stopped the preview.
            Activity.RESULT_CANCELED -> { // resume scanning
                startCamera()
            }

            else -> {

            }
        }
    }

    private fun showResultDialog(barcode: String) {
        // Guards against the scanner reporting the same code many times while a dialog is already
        // shown.
        if (resultDialog != null && resultDialog!!.isAdded) {
            return
        }
        stopCamera()
        // show returns null when the fragment state is saved; then no dialog appears and the
        // camera stays stopped.
        resultDialog = BarcodeResultDialog.show(this, 1, barcode)
    }

    private fun startCamera() {
        try {
            // If startPreview throws IOException, the preview is stopped so it is not left
            // half-started.
            binding.cameraPreview.startPreview(cameraHandler)
        } catch (e: IOException) {
            Log.e(TAG, "camera preview failed to start", e)
            binding.cameraPreview.stopPreview()
        }
    }

    private fun stopCamera() {
        binding.cameraPreview.stopPreview()
    }

    companion object {
        private val TAG = BarcodeScannerFragment::class.java.simpleName
    }
}
