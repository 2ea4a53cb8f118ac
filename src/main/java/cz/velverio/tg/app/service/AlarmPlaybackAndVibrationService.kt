package cz.velverio.tg.app.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Vibrator
import android.util.Log
import cz.velverio.tg.app.R
import cz.velverio.tg.common.prefs.Preferences
import dagger.android.AndroidInjection
import javax.inject.Inject

/**
 * Plays the siren in a loop and vibrates until the service is stopped.
 *
 * Extras: "soundFile" names an [AlarmFileEnum] ("ALARM", the default, or "START" for a patrol
 * started by the server), "vibrate" (default true) adds the vibration, "maxSeconds" (if above 0)
 * stops it all after that many seconds. A new start replaces the playback in progress.
 */
class AlarmPlaybackAndVibrationService : Service() {

    companion object {
        private val TAG = AlarmPlaybackAndVibrationService::class.java.simpleName

        /** waits 0 ms, vibrates 500 ms, pauses 500 ms; repeated */
        private val VIBRATION_PATTERN = longArrayOf(0L, 500L, 500L)
    }

    @Inject
    lateinit var preferences: Preferences

    private var player: MediaPlayer? = null
    private var vibrator: Vibrator? = null
    private val handler = Handler(Looper.getMainLooper())
    private val stopRunnable = Runnable { stopSelf() }

    override fun onCreate() {
        AndroidInjection.inject(this)
        super.onCreate()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        stopPlayback()

        val soundFile = try {
            AlarmFileEnum.valueOf(intent?.getStringExtra("soundFile") ?: AlarmFileEnum.ALARM.name)
        } catch (e: IllegalArgumentException) {
            AlarmFileEnum.ALARM
        }
        val vibrate = intent?.getBooleanExtra("vibrate", true) ?: true
        val maxSeconds = intent?.getLongExtra("maxSeconds", 0L) ?: 0L
        Log.i(TAG, "playing $soundFile (vibrate=$vibrate, maxSeconds=$maxSeconds)")

        player = createPlayer(soundFile)?.apply {
            val volume = preferences.soundVolume.coerceIn(0, 100) / 100f
            setVolume(volume, volume)
            isLooping = true
            start()
        }

        if (vibrate) {
            vibrator = (getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?)?.apply {
                @Suppress("DEPRECATION")
                vibrate(VIBRATION_PATTERN, 0)
            }
        }

        if (maxSeconds > 0) {
            handler.postDelayed(stopRunnable, maxSeconds * 1000)
        }
        return START_NOT_STICKY
    }

    private fun createPlayer(soundFile: AlarmFileEnum): MediaPlayer? {
        val resId = when (soundFile) {
            AlarmFileEnum.ALARM -> R.raw.alarm
            AlarmFileEnum.START -> R.raw.alternate
        }
        val attributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_ALARM)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
        // null when the sound can't be opened; the vibration still runs
        return MediaPlayer.create(this, resId, attributes, 0)
    }

    private fun stopPlayback() {
        handler.removeCallbacks(stopRunnable)
        player?.let {
            try {
                it.stop()
            } catch (e: IllegalStateException) {
                Log.w(TAG, "player not playing", e)
            }
            it.release()
        }
        player = null
        vibrator?.cancel()
        vibrator = null
    }

    override fun onDestroy() {
        stopPlayback()
        super.onDestroy()
    }
}
