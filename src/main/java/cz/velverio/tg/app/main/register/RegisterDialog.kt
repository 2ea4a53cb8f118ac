/*
 * Collects a registration URL and token, either typed in or filled from an audio signal decoded by
 * AudioQrDecoder, and returns them to the target fragment. onCreateDialog builds the AlertDialog,
 * prefills the URL field and wires the confirm, cancel and record buttons. The first record press
 * checks the RECORD_AUDIO permission and then creates one decoder whose packet and progress
 * listeners fill the fields and advance the progress bar; later presses only toggle capture on
 * that same decoder. Confirm sends the url and token extras to the target's onActivityResult with
 * the stored request code, and onDestroy releases the decoder.
 */
package cz.velverio.tg.app.main.register

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import cz.velverio.tg.app.databinding.FragmentDialogRegisterBinding
import cz.velverio.tg.app.fragment.BaseViewBindingDialogFragment
import cz.velverio.tg.common.R
import cz.velverio.tg.common.audioqr.AudioQrDecoder

/**
 * A [RegisterDialog] is a [DialogFragment] that allows user to enter API URL and token or decode them
 * from an audio signal.
 */
class RegisterDialog : BaseViewBindingDialogFragment<FragmentDialogRegisterBinding>() {
    companion object {
        /**
         * Shows a [RegisterDialog] in the parent fragment manager of [fragment] (see
         * [Fragment.parentFragmentManager]) with the given request code (see [DialogFragment.getTargetRequestCode]).
         *
         * @param fragment target [Fragment] whose parent [FragmentManager] the [DialogFragment] is added to.
         * @param requestCode request code for the target fragment's [Fragment.onActivityResult].
         */
        fun show(fragment: Fragment, requestCode: Int) {
            val fragmentManager = fragment.parentFragmentManager
            // When the manager has already saved state, committing the dialog would throw, so the
            // call then does nothing.
            if (!fragmentManager.isStateSaved) {
                val registerDialog = RegisterDialog()
                registerDialog.setTargetFragment(fragment, requestCode)
                registerDialog.show(fragmentManager, RegisterDialog::class.java.simpleName)
            }
        }

        /**
         * Used with RequestPermissions/OnRequestPermissionsResult chain
         */
        private enum class PermRequests {
            /**
             * Only the ordinal, 0, is used, as the permission request code.
             */
            START_RECORDING
        }
    }

    /**
     * Null until startDecoder runs; once set it is reused for every later record press and only
     * cleared in onDestroy.
     */
    private var decoder: AudioQrDecoder? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setBinding(FragmentDialogRegisterBinding.inflate(LayoutInflater.from(context)))
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(cz.velverio.tg.app.R.string.w3)
            .setView(getBinding().root)
            .create()
        // Asks for the soft keyboard to be visible when the dialog window appears.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog.show()
        getBinding().secondEditText.setText("https://registration.example")
        // updateProgress writes the decoder's counter straight into this bar, so counts are
        // measured against this maximum.
        getBinding().progressBar.max = 170
        getBinding().confirmCancelInclude.confirmButton.setOnClickListener { onConfirmClicked(it) }
        getBinding().confirmCancelInclude.cancelButton.setOnClickListener { onCancelClicked(it) }

        getBinding().firstButton.setOnClickListener { onRecordClicked(it) }
        return dialog
    }

    private fun startDecoder() {
        // Inside apply, this is the new decoder, so onDecoded receives the same instance it must
        // stop; the field is assigned before showRecording starts capture.
        val decoder = AudioQrDecoder(requireContext()).apply {
            setPacketListener { timestamp, otp, url ->
                onDecoded(this, timestamp, otp, url)
            }
            setProgressListener { counter ->
                updateProgress(counter)
            }
        }
        this.decoder = decoder
        showRecording(decoder)
    }

    override fun onDestroy() {
        // Clearing the field after release means any later record press builds a fresh decoder
        // instead of using a released one.
        decoder?.release()
        decoder = null
        super.onDestroy()
    }

    /**
     * The token field gets the timestamp and OTP joined by "@", e.g. 1700000000 and "abc" give
     * "1700000000@abc"; capture stops as soon as a packet is decoded.
     */
    private fun onDecoded(decoder: AudioQrDecoder, linuxtime: Long, otp: String, url: String) {
        getBinding().secondEditText.setText(url, TextView.BufferType.EDITABLE)
        getBinding().firstEditText.setText("$linuxtime@$otp")
        stopRecording(decoder)
    }

    private fun updateProgress(count: Int) {
        getBinding().progressBar.progress = count
    }

    /**
     * Reads both fields at click time, so edits made after decoding are what is sent; the target
     * fragment and request code come from show.
     */
    private fun onConfirmClicked(view: View) {
        targetFragment!!.onActivityResult(targetRequestCode, Activity.RESULT_OK,
            Intent()
                .putExtra("url", getBinding().secondEditText.text.toString())
                .putExtra("token", getBinding().firstEditText.text.toString())
        )
        dismiss()
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    /**
     * Three cases: no decoder and no permission asks for RECORD_AUDIO and continues in
     * onRequestPermissionsResult; no decoder with permission calls startDecoder; an existing
     * decoder is stopped if recording, otherwise capture restarts.
     */
    private fun onRecordClicked(view: View) {
        if (decoder == null) {
            // Not recording, start decoding process
            val status = ContextCompat.checkSelfPermission(this.requireContext(), android.Manifest.permission.RECORD_AUDIO)
            if (status != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(arrayOf(android.Manifest.permission.RECORD_AUDIO), PermRequests.START_RECORDING.ordinal)
            } else {
                startDecoder()
            }
        } else {
            // Decoder was initialized before, act as recording control according to current state of record
            decoder?.let {
                if (it.isRecording()) {
                    stopRecording(it)
                } else {
                    showRecording(it)
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Empty grant results, as returned when a request is interrupted, lead to asking again
        // with the same permissions and code.
        if (grantResults.isEmpty()) {
            requestPermissions(permissions, requestCode)
            return
        }

        if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
            // The toast text depends on whether the system says a rationale should be shown for
            // the denied permission.
            val msg = if (shouldShowRequestPermissionRationale(permissions[0])) {
                getString(cz.velverio.tg.app.R.string.b4)
            } else {
                getString(cz.velverio.tg.app.R.string.c4)
            }
            Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
            return
        }

        // Only a grant for START_RECORDING starts the decoder.
        if (requestCode == PermRequests.START_RECORDING.ordinal) {
            startDecoder()
        }
    }

    private fun showRecording(decoder: AudioQrDecoder) {
        getBinding().firstButton.text = getString(R.string.v0) // recording has started
        getBinding().progressBar.visibility = View.VISIBLE
        // Resets the bar to 0 before each capture so progress from an earlier run is not shown.
        getBinding().progressBar.progress = 0
        decoder.startCapture()
    }

    private fun stopRecording(decoder: AudioQrDecoder) {
        // Capture is stopped first, then the button text is restored and the bar hidden.
        decoder.stopCapture()
        getBinding().firstButton.text = getString(R.string.e0)
        getBinding().progressBar.visibility = View.GONE
    }
}
