/*
 * Records microphone audio to a file with MediaRecorder and plays it back with MediaPlayer, inside
 * a dialog whose two toggle buttons keep their state in their view tag. Recording and playback
 * exclude each other: while one runs, the other's button is hidden. Confirm first ends any running
 * recording, then hands the file path and name to the target fragment through onActivityResult
 * with request code 8. Cancel deletes the file. onPause releases the recorder and the player, so
 * neither runs while the dialog is in the background.
 */
package cz.velverio.tg.app.main.dashboard.attachments.dialog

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
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import cz.velverio.tg.R
import cz.velverio.tg.app.databinding.FragmentDialogAttachmentAudioBinding
import cz.velverio.tg.app.utils.AttachmentHelper
import java.io.FileNotFoundException
import java.io.IOException

class AttachmentAudioDialog : AttachmentDialog<FragmentDialogAttachmentAudioBinding>() {
    /**
     * Assigned only once prepare() and start() have both succeeded, because a failure returns from
     * the click handler before the assignment completes; null again after stopRecording.
     */
    private var recorder: MediaRecorder? = null
    /**
     * Assigned even when setup fails, because the IOException is caught inside apply; the next
     * click on stop, or onPause, still releases it.
     */
    private var player: MediaPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            // super.onCreate runs first so that, on recreation, the base class restores the saved
            // helper; a fresh helper with the "audio_" prefix and ".3gp" suffix is built only on
            // first creation.
            helper = AttachmentHelper(arguments, "audio_", ".3gp")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        _binding = FragmentDialogAttachmentAudioBinding.inflate(LayoutInflater.from(context))
        with(binding) {
            // Play button.
            butPlayStop.let { playButton ->
                // We don't have any saved recording to play yet.
                playButton.isInvisible = true
                // The tag holds the toggle state ("play" or "stop") and the text shows the
                // matching icon string; the click handler switches on the tag, not on the text.
                playButton.tag = "play"
                playButton.setOnClickListener {
                    if (playButton.tag == "play") {
                        // Switch to stop button.
                        playButton.tag = "stop"
                        playButton.text = getString(R.string.fa_stop)

                        // Disable record button.
                        butRecStop.isInvisible = true

                        // Begin playback.
                        player = MediaPlayer().apply {
                            try {
                                setDataSource(helper?.filePath ?: "dummy-source")
                                prepare()
                                start()

                                // Reuses the click handler's stop branch, so when playback ends on
                                // its own the play button, the record button and the player
                                // release go back to the idle state.
                                setOnCompletionListener {
                                    playButton.performClick()
                                }
                            } catch (e: IOException) {
                                // The button has already switched to stop, so the user's next
                                // click releases the unstarted player and restores the buttons.
                                Log.e(TAG, "start play failed", e)
                            }
                        }
                    } else {
                        // Switch to play button.
                        playButton.tag = "play"
                        playButton.text = getString(R.string.fa_play)

                        // Enable record button.
                        butRecStop.isVisible = true

                        // Stop playback.
                        player?.release()
                        // Cleared after release so that onPause and later clicks never release the
                        // same player twice.
                        player = null
                    }
                }
            }

            // Record button.
            butRecStop.let { recordButton ->
                recordButton.tag = "rec"
                recordButton.setOnClickListener {
                    if (recordButton.tag == "rec") {
                        // Remove any previous recording.
                        deleteAttachmentFile()

                        // Setup the new recorder.
                        try {
                            recorder = MediaRecorder().apply {
                                setAudioSource(MediaRecorder.AudioSource.MIC)
                                setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
                                setOutputFile(helper?.createPath(requireContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC)))
                                setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)

                                try {
                                    prepare()
                                    start()
                                } catch (e: IOException) {
                                    Log.e(TAG, "prepare() failed", e)
                                    release()
                                    deleteAttachmentFile()
                                    // This return leaves the whole click handler from inside
                                    // apply, so recorder stays null and the button keeps its
                                    // record state.
                                    return@setOnClickListener
                                }
                            }
                        } catch (e: FileNotFoundException) {
                            Toast.makeText(activity, R.string.attachment_audio_dir_fail_create, Toast.LENGTH_SHORT).show()
                        }

                        // Switch to stop button.
                        recordButton.tag = "stop"
                        recordButton.text = getString(R.string.fa_stop)

                        // Disable play button.
                        butPlayStop.isInvisible = true
                    } else {
                        // The recording is finished before the buttons flip, so the play button
                        // only appears once the file is closed, or deleted if it holds no valid
                        // audio.
                        stopRecording()

                        // Switch to record button.
                        recordButton.tag = "rec"
                        recordButton.text = getString(R.string.fa_microphone)

                        // Enable play button.
                        butPlayStop.isVisible = true
                    }
                }
            }

            confirm.let {
                it.butConfirm.setOnClickListener(AudioDialogActionListener(0, this@AttachmentAudioDialog))
                it.butCancel.setOnClickListener(AudioDialogActionListener(1, this@AttachmentAudioDialog))
            }
        }

        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.attachment_dialog_audio)
        builder.setView(binding.root)
        val dialog = builder.create()

        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        return dialog
    }

    override fun onPause() {
        super.onPause()
        // Ends a running recording the same way the stop button does, keeping a valid file; the
        // button tags are left as they are.
        stopRecording()
        player?.release()
        player = null
    }

    /** Finishes a running recording; a file without valid audio is deleted. */
    private fun stopRecording() {
        recorder?.apply {
            try {
                // stop() throws RuntimeException when no valid data was recorded, for example
                // when stopped right after start.
                stop()
            } catch (e: RuntimeException) {
                deleteAttachmentFile()
            } finally {
                // Runs whether stop() succeeded or threw, so the native recorder is released in
                // both cases before the field is cleared.
                release()
            }
        }
        recorder = null
    }

    /**
     * Action 0 is confirm and 1 is cancel; the listener holds the dialog so it can reach its
     * helper and its private stopRecording.
     */
    private class AudioDialogActionListener(
        private val action: Int,
        private val dialog: AttachmentAudioDialog
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            when (action) {
                0 -> {
                    // A recording still running is finished first, as on leaving the screen.
                    dialog.stopRecording()
                    val intent = Intent()
                    intent.putExtra("file.path", dialog.helper?.filePath)
                    intent.putExtra("file.name", dialog.helper?.fileName)

                    // Request code 8 marks an audio attachment, where the text dialog uses 7;
                    // targetFragment must have been set by whoever showed the dialog, or !!
                    // throws.
                    dialog.targetFragment!!.onActivityResult(8, Activity.RESULT_OK, intent)

                    dialog.dismiss()
                }
                1 -> {
                    // Cancel deletes the recording so an abandoned file does not stay in the music
                    // directory.
                    dialog.deleteAttachmentFile()
                    dialog.dismiss()
                }
                else -> throw NullPointerException()
            }
        }
    }

    fun deleteAttachmentFile() {
        helper?.deleteFile(activity, R.string.attachment_audio_file_fail_delete)
    }

    companion object {
        /**
         * Uses the fully qualified class name, whereas the text dialog uses the simple name.
         */
        val TAG: String = AttachmentAudioDialog::class.java.name
    }
}
