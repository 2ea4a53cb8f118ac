package cz.velverio.tg.app.utils

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.util.Log
import cz.velverio.tg.common.prefs.Preferences

/**
 * Sets the volume of [streamType], holding [index] within the stream's range, so a value above the
 * stream's maximum (e.g. a stored 100) sets the maximum.
 */
fun AudioManager.setStreamVolumeSafely(streamType: Int, index: Int, flags: Int) {
    setStreamVolume(streamType, index.coerceIn(0, getStreamMaxVolume(streamType)), flags)
}

object AudioUtils {
    private val TAG = AudioUtils::class.java.simpleName

    /**
     * Plays [player] from its start at the sound volume of [preferences] (a percentage). A null
     * player, one that could not be created, plays nothing.
     */
    @JvmStatic
    fun playWithPreferences(context: Context, preferences: Preferences, player: MediaPlayer?) {
        if (player == null) {
            Log.w(TAG, "no player to play in ${context.javaClass.simpleName}")
            return
        }
        val volume = preferences.soundVolume.coerceIn(0, 100) / 100f
        player.setVolume(volume, volume)
        player.seekTo(0)
        player.start()
    }

    /**
     * Sets each stream of [volumes] (stream type to volume) to its volume.
     */
    @JvmStatic
    fun setStreamVolumes(context: Context, volumes: Map<Int, Int>) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        try {
            for ((streamType, volume) in volumes) {
                audioManager.setStreamVolumeSafely(streamType, volume, 0)
            }
        } catch (e: SecurityException) {
            Log.w(TAG, "Cannot override volume without special permission in DND mode")
        }
    }
}
