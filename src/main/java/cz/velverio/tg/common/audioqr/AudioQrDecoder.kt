/*
 * Captures 44.1 kHz mono microphone audio on a background thread and decodes tone-encoded packets
 * from it in 1985-sample symbols. A preamble tone starts collection into the shared sample buffer
 * and a sync tone ends it. The collected samples are then aligned, turned into 4-bit DTMF symbols,
 * Reed-Solomon decoded and parsed into time index, file id and batch id. Packet and progress
 * listeners run on the main thread. Construction throws unless microphone permission is granted
 * and some buffer size is accepted.
 */
package cz.velverio.tg.common.audioqr

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.content.ContextCompat

class AudioQrDecoder(context: Context) {
    companion object {
        private val TAG = AudioQrDecoder::class.java.simpleName
        const val PACKET_LIMIT = 8
        /**
         * Detectors live in the companion, so all decoder instances share them.
         */
        private val preambleDetector = MarkerDetector(507 + 8)
        private val syncDetector = MarkerDetector(561 + 8)
        private var alignmentDetector = AlignmentDetector(621 + 8)
        private val dtmfDetector = DtmfDetector()
    }

    private var recordingThread: Thread? = null

    private val audioRecord: AudioRecord
    private val readBuffer: ShortArray
    /**
     * Room for one packet: 170 symbols of 1985 samples, about 7.65 s at 44.1 kHz.
     */
    private val samples = DoubleArray(337450)
    /**
     * Write position in samples. Zero means idle, waiting for a preamble; a positive value means a
     * packet is being collected.
     */
    private var bufferPos = 0

    private val mainHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    @Synchronized
    fun release() {
        stopCapture()
        audioRecord.release()
    }

    @Synchronized
    fun isRecording() = recordingThread != null

    @Synchronized
    private fun isCurrentCapture() = recordingThread === Thread.currentThread()

    // called on main thread
    fun setPacketListener(listener: ((Long, String, String) -> Unit)?) {
        packetListener = listener
    }

    // called on main thread
    fun setProgressListener(listener: ((Int) -> Unit)?) {
        progressListener = listener
    }

    init {
        val minBufferSize = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
        // round up to a whole number of symbols
        val bufferSize = (minBufferSize + 1984) / 1985 * 1985

        val errors = mutableListOf<Pair<Exception, String>>()

        var audioRecord: Pair<AudioRecord, Int>? = null
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            // Tries the rounded size, then the platform minimum, then 2. The first size the
            // constructor accepts also sizes readBuffer.
            for (size in listOf(bufferSize, minBufferSize, 2)) {
                try {
                    audioRecord = Pair(
                            AudioRecord(
                                    MediaRecorder.AudioSource.MIC,
                                    44100,
                                    AudioFormat.CHANNEL_IN_MONO,
                                    AudioFormat.ENCODING_PCM_16BIT,
                                    size),
                            size)
                    Log.i(TAG, "use audio record with buffer size $size")
                    break
                } catch (e: IllegalArgumentException) {
                    errors += Pair(e, "buffer size = $size")
                    Log.e(TAG, "$e, buffer size = $size, min buffer size $minBufferSize")
                }
            }
        }
        // If permission is missing or every size was rejected, construction fails and reports all
        // collected errors plus the minimum size.
        val audioRecordOk = audioRecord ?: throw IllegalArgumentException(errors.joinToString() + "; min buffer size " + minBufferSize)

        this.audioRecord = audioRecordOk.first
        readBuffer = ShortArray(audioRecordOk.second)
    }

    private var packetListener: ((Long, String, String) -> Unit)? = null
    private var progressListener: ((Int) -> Unit)? = null

    @Synchronized
    fun startCapture() {
        audioRecord.also {
            try {
                it.startRecording()
            } catch (e: IllegalStateException) {
                Log.e(TAG, "Recording failed", e)
                return
            }
        }

        recordingThread = Thread {
            // The loop runs only while this thread is still the registered one, so stopCapture
            // ends it after the current read returns.
            while (isCurrentCapture()) {
                // The count is of 16-bit samples, not bytes; zero and negative error codes are
                // skipped.
                val bytesRead = audioRecord.read(readBuffer, 0, readBuffer.size)
                if (bytesRead <= 0) {
                    continue
                }

                // If this chunk would overflow the buffer, the position resets to 0 and the
                // partial packet is dropped.
                if (bufferPos + bytesRead > samples.size) reportProgress(0)

                (0 until bytesRead).forEach {
                    // Scales signed 16-bit PCM to [-1, 1): 16384 becomes 0.5.
                    samples[bufferPos + it] = readBuffer[it].toDouble() / 32768
                }

                if (bufferPos > 0) {
                    // A sync tone in the new chunk ends the packet; everything collected so far is
                    // decoded and then collection resets.
                    if (syncDetector.containsMarker(samples, bufferPos, bytesRead)) {
                        val offset = alignmentDetector.findPeakOffset(samples, readBuffer.size)
                        // Rounds down to the last whole-symbol boundary after offset: with offset
                        // 4000 and 10000 samples, (10000 - 4000) / 1985 = 3, giving 4000 + 5955 =
                        // 9955.
                        var endOffset = (bufferPos + bytesRead - offset) / 1985 * 1985 + offset
                        // Steps back one symbol at a time while the symbol before endOffset still
                        // holds the sync tone, so sync symbols are not decoded as data.
                        while (syncDetector.containsMarker(samples, endOffset - 1985, 1985)) {
                            endOffset -= 1985
                        }
                        val encodedPacket = dtmfDetector.decodeBytes(samples, offset, endOffset)
                        val packet = ReedSolomon.decode(encodedPacket)
                        if (packet != null) {
                            try {
                                dispatchPacket(packet)
                            } catch (e: IndexOutOfBoundsException) {
                                // malformed packets are ignored
                            }
                        }
                        // Whether or not decoding succeeded, the decoder returns to waiting for a
                        // preamble.
                        reportProgress(0)
                    } else if (bufferPos > 3 * 1985 && preambleDetector.containsMarker(samples, bufferPos, bytesRead)) {
                        // Marker found again: restart collecting.
                        System.arraycopy(samples, bufferPos, samples, 0, bytesRead)
                        // The copied chunk now sits at index 0, so collection restarts right after
                        // it. This path is taken only once more than three symbols are collected.
                        reportProgress(bytesRead)
                    } else {
                        // No marker, so the chunk is kept and the position advances past it.
                        reportProgress(bufferPos + bytesRead)
                    }
                } else if (preambleDetector.containsMarker(samples, 0, bytesRead)) {
                    // Start collecting samples if the marker is detected.
                    reportProgress(bytesRead)
                }
            }
        }.also {
            it.start()
        }
    }

    @Synchronized
    fun stopCapture() {
        recordingThread?.interrupt()
        // Clearing the field makes isCurrentCapture false for the old thread, which stops its
        // loop.
        recordingThread = null

        try {
            audioRecord.stop()
        } catch (e: IllegalStateException) {
            Log.e(TAG, "Stop failed", e)
        }
    }

    /**
     * Fields are parsed on the capture thread, but the listener runs on the main thread, where
     * listeners are set.
     */
    private fun dispatchPacket(bytes: ByteArray) {
        PacketReader(bytes).let {
            val timeIndex = it.readTimeIndex()
            val fileId = it.readFileId()
            val batchId = it.readBatchId()
            mainHandler.post {
                packetListener?.invoke(timeIndex, fileId, batchId)
            }
        }
    }

    private fun reportProgress(index: Int) {
        bufferPos = index
        // Progress is in whole symbols: position 5000 reports 2.
        mainHandler.post { progressListener?.invoke(index / 1985) }
    }
}
