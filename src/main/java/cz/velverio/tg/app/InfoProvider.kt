/*
 * Exposes the device id, the device name and the stored SMI data to other apps as a read-only
 * two-column key/value cursor. Every write operation is a no-op.
 */
package cz.velverio.tg.app

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri

import cz.velverio.tg.common.prefs.Preferences

import dagger.android.AndroidInjection

import javax.inject.Inject

class InfoProvider : ContentProvider() {

    @Inject
    lateinit var preferences: Preferences

    override fun onCreate(): Boolean {
        // Fills preferences before query can use it.
        AndroidInjection.inject(this@InfoProvider)
        return true
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    /**
     * The uri, projection, selection and sort order are ignored, so every query returns the same
     * three rows in this fixed order.
     */
    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        val cursor = MatrixCursor(arrayOf("key", "val"))
        cursor.addRow(arrayOf<Any?>("mobileDeviceId", preferences.mobileServerId))
        cursor.addRow(arrayOf("mobileDeviceName", preferences.mobileDeviceName))
        cursor.addRow(arrayOf("smiData", preferences.encodedValue))
        return cursor
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }
}
