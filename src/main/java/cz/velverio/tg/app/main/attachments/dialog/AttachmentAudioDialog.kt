/*
 * Records microphone audio into a file whose path comes from the AttachmentHelper, lets the user
 * play it back, and on confirm passes the file's path and name to the target fragment through
 * onActivityResult. Two buttons toggle on their tag strings: the record button moves between "rec"
 * and "stop", and the play button between "play" and "stop". While one button is active the other
 * is hidden, so the UI does not offer recording and playback at the same time. The recorder and
 * player fields each hold the current MediaRecorder or MediaPlayer, every stop path releases and
 * nulls them, and onDestroyView clears whatever is left.
 */
package cz.velverio.tg.app.main.attachments.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import cz.velverio.tg.app.R
import cz.velverio.tg.app.databinding.FragmentDialogAttachmentAudioBinding
import cz.velverio.tg.app.main.MainActivity
import cz.velverio.tg.app.utils.AttachmentHelper
import cz.velverio.tg.common.R as CommonR
import java.io.FileNotFoundException
import java.io.IOException

/**
 * Records audio into a file named by the helper, lets the user play it back, and on confirm hands
 * its path and name to the target fragment under REQUEST_CODE_AUDIO.
 */
class AttachmentAudioDialog : AttachmentDialog<FragmentDialogAttachmentAudioBinding>() {

    /**
     * Non-null from startRecording until stopRecording; if the try block throws before the apply
     * block returns, the assignment never happens and the field stays null.
     */
    private var recorder: MediaRecorder? = null
    /**
     * Assigned by startPlayback even when preparing fails, so stopPlayback still releases that
     * instance.
     */
    private var player: MediaPlayer? = null

    /**
     * Calls the target's onActivityResult directly with MainActivity.REQUEST_CODE_AUDIO, not the
     * code given to show; both extras are null when there is no helper.
     */
    private fun returnResult() {
        val fragment = targetFragment!!
        val requestCode = MainActivity.REQUEST_CODE_AUDIO

        val data = Intent().apply {
            putExtra("file.path", helper?.filePath)
            putExtra("file.name", helper?.fileName)
        }

        fragment.onActivityResult(requestCode, Activity.RESULT_OK, data)
    }

    /**
     * Hands the current file to the helper's deleteFile with the try_later message; used on
     * cancel, on a failed stop, and before each new recording so that an earlier take is dropped.
     */
    private fun reportError() {
        helper?.deleteFile(context, R.string.try_later)
    }

    /**
     * onCreateDialog passes the same button as playStopButton and playStopButton2, so reading the
     * tag from one and writing the other toggles a single button. Example: tag "play" becomes
     * "stop", the record button is hidden and playback starts; the next click, or the end of the
     * clip, takes the else branch and releases the player.
     */
    private fun onPlayStopClick(playStopButton: Button, playStopButton2: Button, dialog: AttachmentAudioDialog, recStopButton: Button, view: View) {
        if (playStopButton.tag == "play") {
            playStopButton2.tag = "stop"
            playStopButton2.text = dialog.getString(CommonR.string.stop)
            recStopButton.visibility = View.INVISIBLE
            dialog.startPlayback(playStopButton2)
        } else {
            playStopButton2.tag = "play"
            playStopButton2.text = dialog.getString(CommonR.string.play)
            recStopButton.visibility = View.VISIBLE
            dialog.stopPlayback()
        }
    }

    /**
     * The play button only becomes visible after a take is stopped, because onCreateDialog starts
     * it invisible and this branch hides it while recording.
     */
    private fun onRecStopClick(recStopButton: Button, dialog: AttachmentAudioDialog, playStopButton: Button, view: View) {
        if (recStopButton.tag == "rec") {
            dialog.startRecording()
            recStopButton.tag = "stop"
            recStopButton.text = dialog.getString(CommonR.string.stop)
            playStopButton.visibility = View.INVISIBLE
        } else {
            dialog.stopRecording()
            recStopButton.tag = "rec"
            recStopButton.text = dialog.getString(CommonR.string.record)
            playStopButton.visibility = View.VISIBLE
        }
    }

    /**
     * Stopping first finalizes the file before its path is returned; with no active recorder
     * stopRecording does nothing, and the current helper path is sent as it is.
     */
    private fun onConfirmClick(dialog: AttachmentAudioDialog, view: View) {
        dialog.stopRecording()
        dialog.returnResult()
        dialog.dismiss()
    }

    private fun onCancelClick(dialog: AttachmentAudioDialog, view: View) {
        dialog.reportError()
        dialog.dismiss()
    }

    private fun startPlayback(button: Button) {
        player = MediaPlayer().apply {
            try {
                // Without a helper a fixed string is passed instead of a path; an IOException from
                // setDataSource or prepare is only logged, which leaves an unstarted player in the
                // field.
                setDataSource(helper?.filePath ?: "dummy-source")
                prepare()
                start()
                // When the clip ends, the button is clicked in code, so the UI resets and the
                // player is released along the same path as a manual stop.
                setOnCompletionListener { onPlaybackComplete(button, it) }
            } catch (e: IOException) {
                Log.e(TAG, "start play failed", e)
            }
        }
    }

    private fun onPlaybackComplete(button: Button, player: MediaPlayer) {
        button.performClick()
    }

    private fun startRecording() {
        // Drops any previous file through the helper before createFilePath picks a new one.
        reportError()

        try {
            recorder = MediaRecorder().apply {
                // MediaRecorder requires the audio source before the output format, and the format
                // before the encoder and prepare; the ".3gp" string given in onCreate matches
                // THREE_GPP.
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
                setOutputFile(helper?.createFilePath(requireActivity().getExternalFilesDir(Environment.DIRECTORY_MUSIC)))
                setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)

                try {
                    prepare()
                    start()
                } catch (e: IOException) {
                    // A failed prepare still leaves the recorder assigned; the later stop() then
                    // throws, and stopRecording routes that to reportError.
                    Log.e(TAG, "prepare() failed")
                }
            }
        } catch (e: FileNotFoundException) {
            // Only a toast is shown here, and no recorder is kept.
            Toast.makeText(context, R.string.unable_audio, Toast.LENGTH_SHORT).show()
        }
    }

    private fun stopPlayback() {
        player?.release()
        player = null
    }

    private fun stopRecording() {
        recorder?.apply {
            try {
                stop()
            } catch (e: RuntimeException) {
                // stop() throws a RuntimeException when the recorder never started or captured
                // nothing usable, and that take is then dropped.
                reportError()
            } finally {
                // Runs on both outcomes, so the native recorder is freed and the field cleared
                // even when stop() threw.
                recorder?.release()
                recorder = null
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only a fresh instance builds a helper; after recreation, AttachmentDialog.onCreate has
        // already restored it from the saved Bundle, so the same file path survives.
        if (savedInstanceState == null) {
            helper = AttachmentHelper(arguments, "audio_", ".3gp")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases without calling stop(), which frees native resources when the view goes away.
        recorder?.release()
        recorder = null

        player?.release()
        player = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setBinding(FragmentDialogAttachmentAudioBinding.inflate(LayoutInflater.from(context)))

        val playStopButton = getBinding().firstButton
        val recStopButton = getBinding().secondButton

        playStopButton.apply {
            // Hidden until a recording has been stopped; the tags seed the toggle state that the
            // click handlers read.
            visibility = View.INVISIBLE
            tag = "play"
            setOnClickListener { onPlayStopClick(playStopButton, this, this@AttachmentAudioDialog, recStopButton, it) }
        }

        recStopButton.apply {
            tag = "rec"
            setOnClickListener { onRecStopClick(recStopButton, this@AttachmentAudioDialog, playStopButton, it) }
        }

        getBinding().confirmCancel.apply {
            confirmButton.setOnClickListener { onConfirmClick(this@AttachmentAudioDialog, it) }
            cancelButton.setOnClickListener { onCancelClick(this@AttachmentAudioDialog, it) }
        }

        return AlertDialog.Builder(requireActivity())
            .setTitle(R.string.attach_audio)
            .setView(getBinding().root)
            .create().apply {
                window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            }
    }

    companion object {
        private val TAG = AttachmentAudioDialog::class.java.name

        /**
         * Show [AttachmentAudioDialog] with given target fragment and request code.
         */
        fun show(fragment: Fragment, requestCode: Int) {
            val fragmentManager = fragment.fragmentManager
            // Nothing is shown when the fragment has no manager or is being removed.
            if (fragmentManager != null && !fragment.isRemoving) {
                val dialog = AttachmentAudioDialog()
                // returnResult delivers to this target, but the requestCode stored here is not
                // read anywhere in this class.
                dialog.setTargetFragment(fragment, requestCode)

                dialog.show(fragmentManager, "audio_attachment_dialog")
            }
        }
    }
}
