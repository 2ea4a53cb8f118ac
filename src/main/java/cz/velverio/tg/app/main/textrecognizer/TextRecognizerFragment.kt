/*
 * Runs a camera preview, cuts out the band under a red guide rectangle and reads text from it with
 * ML Kit's Latin recognizer. The preview starts in onResume and stops in onPause, and
 * onViewCreated builds cameraHandler first because startCamera needs it. A scan tap stops the
 * preview, crops the bitmap and passes it to the recognizer, whose callbacks switch between the
 * scan, rescan and confirm buttons. The first line of the first text block, uppercased, is kept in
 * recognizedText and sent back as a fragment result on confirm and also whenever
 * isBackgroundLoadAllowed is read.
 */
package cz.velverio.tg.app.main.textrecognizer

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import cz.velverio.tg.app.databinding.TextRecognitionFragmentBinding
import cz.velverio.tg.app.main.MainActivity
import cz.velverio.tg.app.repo.scanner.ScannerCameraHandlerImpl
import cz.velverio.tg.common.fragment.BaseFragmentViewModelFragment
import java.io.IOException
import java.util.Locale

class TextRecognizerFragment : BaseFragmentViewModelFragment<TextRecognizerViewModel, TextRecognitionFragmentBinding>(TextRecognizerViewModel::class.java) {

    /**
     * Stays null until a recognition yields a text block, and that null is what confirm or
     * isBackgroundLoadAllowed pass on if nothing was read.
     */
    private var recognizedText: String? = null
    private lateinit var cameraHandler: ScannerCameraHandlerImpl

    /**
     * One client is created with the fragment and is shared by every scan until onDestroy closes
     * it.
     */
    private val textRecognizer: TextRecognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)

    private fun startCamera() {
        try {
            binding.cameraPreview.startPreview(cameraHandler)
        } catch (e: IOException) {
            Log.e(TAG, "Camera preview could not be started", e)
            // After an IOException the error is logged and the preview is stopped again.
            binding.cameraPreview.stopPreview()
        }
    }

    private fun stopCamera() {
        binding.cameraPreview.stopPreview()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setHasOptionsMenu(true)
        appCompatActivity?.supportActionBar?.let { supportActionBar ->
            supportActionBar.setDisplayHomeAsUpEnabled(false)
            supportActionBar.setDisplayShowTitleEnabled(true)
        }
        (appCompatActivity as MainActivity).setToolbarTitle("")

        setBinding(TextRecognitionFragmentBinding.inflate(inflater, container, false))

        return binding.root
    }

    override fun onPause() {
        stopCamera()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        startCamera()
    }

    override fun onDestroy() {
        textRecognizer.close()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The handler needs the overlay view and the view model's preferences, and its callback
        // hands each bitmap it receives to drawGuideRect.
        cameraHandler = ScannerCameraHandlerImpl(
            viewModel.preferences,
            binding.overlay,
            null
        ) { bitmap -> drawGuideRect(bitmap) }

        // Only the scan and flash buttons are visible at first.
        binding.confirmButton.visibility = View.GONE
        binding.rescanButton.visibility = View.GONE
        binding.progress.visibility = View.GONE
        binding.resultText.visibility = View.GONE

        binding.scanButton.setOnClickListener { startScanning(it) }
        binding.rescanButton.setOnClickListener { onRescanClick(it) }
        binding.confirmButton.setOnClickListener { onConfirmClick(it) }
        binding.flashButton.setOnClickListener { onToggleClick(it) }
    }

    private fun startScanning(view: View) {
        binding.flashButton.visibility = View.GONE
        binding.progress.visibility = View.VISIBLE

        binding.scanButton.visibility = View.GONE

        // The preview stays stopped until onRescanClick or the next onResume restarts it.
        stopCamera()

        // The 190 and 100 match the top and height of the band drawGuideRect outlines, which runs
        // from y 190 to 290.
        val bitmap = cameraHandler.cropOverlayBitmap(0, 190, null, 100)
        if (bitmap != null) {
            // Rotation 0 tells ML Kit that the bitmap needs no turning.
            val image = InputImage.fromBitmap(bitmap, 0)

            val result = textRecognizer.process(image)
            // On success the success listener fills the text and shows confirm, then the complete
            // listener shows rescan and hides progress. On failure only the error is logged before
            // the complete listener runs.
            result.addOnSuccessListener { visionText ->
                onRecognitionComplete(visionText)
            }.addOnFailureListener { e: Exception ->
                logRecognitionError(e)
            }.addOnCompleteListener { onRecognitionComplete() }
        } else {
            // With no bitmap the screen goes straight to the finished state, so rescan is offered.
            onRecognitionComplete()
        }
    }

    private fun logRecognitionError(e: Exception) {
        Log.e(TAG, e.localizedMessage ?: e.toString())
    }

    private fun onRescanClick(view: View?) {
        binding.confirmButton.visibility = View.GONE
        binding.flashButton.visibility = View.VISIBLE
        binding.rescanButton.visibility = View.GONE
        binding.resultText.visibility = View.GONE

        // Restores the starting layout and restarts the preview for another attempt.
        binding.scanButton.visibility = View.VISIBLE

        startCamera()
    }

    private fun onToggleClick(view: View) {
        // Flips the stored flash preference and nothing else.
        viewModel.toggleFlag()
    }


    private fun onConfirmClick(view: View) {
        val args = arguments
        // Without arguments a confirm tap does nothing.
        if (args != null) {
            val data = Intent()
            data.putExtras(args)
            // The text goes out twice: in this Intent for the target fragment, and in the
            // arguments bundle, which is changed in place, for a listener on KEY_REQUEST_CODE.
            data.putExtra(EXTRA_RESULT, recognizedText)

            args.putString(EXTRA_RESULT, recognizedText)

            parentFragmentManager.setFragmentResult(KEY_REQUEST_CODE, args)

            // The fragment is popped before the target's onActivityResult is called.
            fragmentManager?.popBackStack()

            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, data)
        }
    }

    // Without a result this handles task completion, otherwise a successful recognition
    private fun onRecognitionComplete(result: Text? = null) {
        if (result == null) {
            binding.rescanButton.visibility = View.VISIBLE

            binding.progress.visibility = View.GONE
        } else {
            result.text

            // With no text blocks nothing changes here, so confirm stays hidden while the complete
            // listener still shows rescan.
            val block: Text.TextBlock? = result.textBlocks.firstOrNull()
            val blockText: String? = block?.text
            if (blockText != null) {
                val textSplit = blockText.split("\n")
                // For a block "ab 12\ncd" this stores "AB 12". Locale.ROOT keeps the uppercasing
                // the same on every device locale.
                recognizedText = textSplit.first().uppercase(Locale.ROOT)

                binding.resultText.text = recognizedText
                binding.resultText.visibility = View.VISIBLE

                binding.confirmButton.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Each read of this property also publishes the current recognizedText under KEY_REQUEST_CODE
     * as a side effect.
     */
    override val isBackgroundLoadAllowed: Boolean get() {
        val args = arguments
        if (args != null) {
            args.putString(EXTRA_RESULT, recognizedText)

            parentFragmentManager.setFragmentResult(KEY_REQUEST_CODE, args)
        }
        return super.isBackgroundLoadAllowed
    }

    companion object {
        private val TAG: String = TextRecognizerFragment::class.java.simpleName

        const val EXTRA_RESULT: String = "result"

        const val KEY_REQUEST_CODE: String = "textRecognizerRequestKey"

        /**
         * Draws the 2-pixel red outline directly onto the given bitmap, spanning its full width
         * from y 190 to 290.
         */
        private fun drawGuideRect(bitmap: Bitmap) {
            val canvas = Canvas(bitmap)
            val width = bitmap.width.toFloat()
            val paint = Paint()
            with(paint) {
                color = Color.RED
                style = Paint.Style.STROKE
                strokeWidth = 2f
            }
            canvas.drawRect(0f, 190f, width, 290f, paint)
        }
    }
}
