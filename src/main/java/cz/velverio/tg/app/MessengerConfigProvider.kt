/*
 * Read-only content provider that answers queries for a single "value" column holding theme, call
 * whitelist and volume entries. A query with no selection returns every available row in that
 * fixed order. A query with "key = ?" returns only the row for the first selection argument.
 * Answering a volume query also sets the music and ring stream volumes on the device. Insert,
 * update and delete do nothing.
 */
package cz.velverio.tg.app

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.media.AudioManager
import android.net.Uri
import android.util.Log
import cz.velverio.tg.app.utils.setStreamVolumeSafely
import cz.velverio.tg.common.prefs.Preferences
import dagger.android.AndroidInjection
import javax.inject.Inject

class MessengerConfigProvider : ContentProvider() {
    @Inject lateinit var preferences: Preferences

    companion object {
        private val TAG = MessengerConfigProvider::class.java.simpleName
    }

    override fun onCreate(): Boolean {
        AndroidInjection.inject(this)
        return true
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        // Any projection other than exactly one "value" column gets a null cursor.
        if (null == projection || projection.size != 1 || projection[0] != "value") {
            return null
        }

        // explicit select by 'key' only
        val queryByKey = selection == "key" + " = ?"
        // A null selection means all keys. Any selection other than the exact "key = ?" text gets
        // null.
        if (selection != null && !queryByKey) {
            return null
        }

        // itemize all "keys"
        val matrixCursor = MatrixCursor(arrayOf("value"), 1)

        // add accepted "keys" one by one

        // verify query predicate
        if (!queryByKey || selectionArgs?.get(0) == "theme") {
            matrixCursor.addRow(arrayOf<Any>(preferences.theme))
        }

        // verify query predicate
        if (!queryByKey || selectionArgs?.get(0) == "whitelist") {
            // With the whitelist on, a null contact list adds no row at all. With it off, an empty
            // string is returned.
            val aliveMessageConfiguration = preferences.isPhoneCallWhitelist
            if (aliveMessageConfiguration) {
                preferences.phoneContacts?.let { matrixCursor.addRow(arrayOf<Any>(it)) }
            } else {
                matrixCursor.addRow(arrayOf<Any>(""))
            }
        }

        // Volume rows appear only when remote volume is enabled, and reading them applies the
        // stored volumes as a side effect.
        if (preferences.isSoundVolumeRemote) {
            // verify query predicate
            if (!queryByKey || selectionArgs?.get(0) == "volume") {
                val audioManager: AudioManager
                val context = context
                audioManager = context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                try {
                    // Music is handled first and ring second, so a full answer has two volume rows
                    // in that order.
                    for (n in intArrayOf(AudioManager.STREAM_MUSIC, AudioManager.STREAM_RING)) {
                        val soundVolume = if (n == AudioManager.STREAM_MUSIC) {
                            preferences.soundVolume
                        } else {
                            preferences.soundVolumeLevel
                        }
                        audioManager.setStreamVolumeSafely(n, soundVolume, 0)
                        matrixCursor.addRow(arrayOf<Any>(soundVolume))
                    }
                } catch (e: SecurityException) {
                    // Rows added before the exception are kept, so a failure on the ring stream
                    // still returns the music row.
                    Log.w(TAG, "cannot override volume without special permission in DND mode")
                    return matrixCursor
                }
            }
        }

        return matrixCursor
    }

    /**
     * Writes and type lookups are ignored, so the provider can only be read.
     */
    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = 0
}
