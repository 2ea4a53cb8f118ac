/*
 * Wraps the app's default SharedPreferences with typed getters and putters. The OrNull getters
 * check that a key exists before reading, so a missing key gives null instead of a default. The
 * Required getters throw IllegalStateException when the key is missing. Each write opens its own
 * editor and calls apply, so the new value is readable at once while the disk write happens in the
 * background.
 */
package cz.velverio.tg.common

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

class PreferencesWrapper(context: Context) {

    companion object {
        private val TAG = PreferencesWrapper::class.java.simpleName
    }

    private val preferences: SharedPreferences

    init {
        // Every instance reads the same default preferences file, so values are shared across the
        // app.
        preferences = PreferenceManager.getDefaultSharedPreferences(context)
    }

    /**
     * Throws instead of returning a default, for values the caller cannot go on without.
     */
    private fun requireKey(key: String) {
        if(!contains(key)) {
            throw IllegalStateException("Property $key not set but required")
        }
    }

    fun clear() {
        // Removes every key in the default file, not just keys written through this class.
        preferences.edit().clear().apply()
    }

    /**
     * Being an operator lets callers write key in wrapper, as the OrNull getters do.
     */
    operator fun contains(key: String): Boolean {
        return preferences.contains(key)
    }
    fun getBoolean(key: String, defaultValue: Boolean) : Boolean {
        return preferences.getBoolean(key, defaultValue)
    }

    fun getBooleanOrNull(key: String) : Boolean? {
        return if(key in this) {
            // The false default is never used, because the key is known to exist; a value stored
            // under a different type makes SharedPreferences throw ClassCastException.
            getBoolean(key, false)
        } else {
            null
        }
    }

    fun getFloat(key: String, defaultValue: Float) : Float {
        return preferences.getFloat(key, defaultValue)
    }

    fun getInt(key: String, defaultValue: Int) : Int {
        return preferences.getInt(key, defaultValue)
    }

    fun getIntOrNull(key: String): Int? {
        return if (key in this) {
            getInt(key, 0)
        } else {
            null
        }
    }

    fun getLong(key: String, defaultValue: Long) : Long {
        return preferences.getLong(key, defaultValue)
    }

    fun getLongOrNull(key: String): Long? {
        return if (key in this) {
            getLong(key, 0)
        } else {
            null
        }
    }

    fun getString(key: String, defaultValue: String) : String {
        // The default is not null, so getString returns a value here and the !! does not fail.
        return preferences.getString(key, defaultValue)!!
    }

    fun getStringOrNull(key: String) : String? {
        // A null default already stands for a missing key, so no contains check is needed.
        return preferences.getString(key, null)
    }

    fun getRequiredLong(key: String) : Long {
        requireKey(key)
        // The 0L default is never used, because requireKey has already confirmed the key exists.
        return preferences.getLong(key, 0L)
    }

    fun getRequiredString(key: String) : String  {
        requireKey(key)
        return preferences.getString(key, null)!!
    }

    fun putBoolean(key: String, value: Boolean) {
        // Each call commits on its own, so several puts in a row mean several separate edits.
        preferences.edit().putBoolean(key, value).apply()
    }

    fun putFloat(key: String, value: Float) {
        preferences.edit().putFloat(key, value).apply()
    }

    fun putInt(key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }

    /**
     * Removing on null lets a later getIntOrNull return null instead of a stale number.
     */
    fun putIntOrRemove(key: String, value: Int?) {
        if (value != null) {
            preferences.edit().putInt(key, value).apply()
        } else {
            preferences.edit().remove(key).apply()
        }
    }

    fun putLong(key: String, value: Long) {
        preferences.edit().putLong(key, value).apply()
    }

    fun putLongOrRemove(key: String, value: Long?) {
        if(value != null) {
            preferences.edit().putLong(key, value).apply()
        } else {
            preferences.edit().remove(key).apply()
        }
    }

    fun putString(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    /**
     * Stores string as is; a null value removes the key.
     */
    fun putStringRaw(key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }

}
