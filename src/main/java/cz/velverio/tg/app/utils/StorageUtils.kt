/*
 * Reads every row of the external image MediaStore collection and keeps those whose file path
 * contains a folder fragment. For the FLIR folder it returns numeric row ids, and for the Camera
 * folder it returns display names. Both scans run on the IO dispatcher and share one query helper.
 * The "new" functions subtract the ids or names that KeyValueManager already holds from the
 * current scan, so callers get only the unrecorded items. buildImageIntent turns an id string back
 * into an image content URI intent.
 */
package cz.velverio.tg.app.utils

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import cz.velverio.tg.app.repo.keyval.KeyValueManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object StorageUtils {
    suspend fun listFlirFiles(context: Context): List<Long> {
        return listFileIds(context, "DCIM/FLIR/")
    }

    /**
     * The substring test also matches nested folders, for example .../DCIM/FLIR/sub/a.jpg, and
     * results keep the query's DATE_TAKEN order.
     */
    private suspend fun listFileIds(context: Context, subPath: String): List<Long> = withContext(Dispatchers.IO) {
        val matchingIds = mutableListOf<Long>()
        // A null cursor from the resolver gives an empty list, and use closes the cursor even if
        // the loop throws.
        queryImages(context)?.use { imageCursor ->
            if (imageCursor.moveToFirst()) {
                do {
                    val dataColumn = imageCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                    // getColumnIndex returns -1 when the column is absent, and those rows are
                    // skipped.
                    if (dataColumn >= 0) {
                        val data = imageCursor.getString(dataColumn)
                        if (data.contains(subPath)) {
                            matchingIds.add(imageCursor.getLong(imageCursor.getColumnIndex(MediaStore.Images.ImageColumns._ID)))
                        }
                    }
                } while (imageCursor.moveToNext())
            }
        }
        return@withContext matchingIds
    }

    suspend fun listCameraFiles(context: Context): List<String> {
        return listFileNames(context, "DCIM/Camera/")
    }

    private suspend fun listFileNames(context: Context, subPath: String): List<String> = withContext(Dispatchers.IO) {
        val matchingIds = mutableListOf<String>()
        queryImages(context)?.use { imageCursor ->
            if (imageCursor.moveToFirst()) {
                do {
                    val dataColumn = imageCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                    if (dataColumn >= 0) {
                        val data = imageCursor.getString(dataColumn)
                        if (data.contains(subPath)) {
                            matchingIds.add(imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME)))
                        }
                    }
                } while (imageCursor.moveToNext())
            }
        }
        return@withContext matchingIds
    }

    private fun queryImages(context: Context): Cursor? { // beware, hardcoded content uri here
        val imageCols = arrayOf(
            MediaStore.Images.ImageColumns._ID,
            MediaStore.Images.ImageColumns.DISPLAY_NAME,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATE_TAKEN,
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.MIME_TYPE
        )
        // There is no selection, so every image row is fetched and filtered in memory, and no
        // direction on DATE_TAKEN means ascending order.
        return context.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageCols,
            null, null, MediaStore.Images.Media.DATE_TAKEN)
    }

    fun buildImageIntent(stringId: String) = Intent().apply {
        // The id becomes the last path segment of the external images URI, and no action or flags
        // are set on the intent.
        data = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, stringId)
    }
    suspend fun getNewFlirFileIds(context: Context, keyValueDb:KeyValueManager):List<Long> {
        val dbIds = keyValueDb.getFlirFileIds()
        val currentFlirFileIds = StorageUtils.listFlirFiles(context)
        // List minus collection drops every element found in dbIds and keeps the rest in order,
        // for example [1,2,3] minus [2] gives [1,3].
        val newIds = currentFlirFileIds - dbIds
        return newIds
    }
    suspend fun getNewCameraFileNames(context: Context, keyValueDb:KeyValueManager):List<String> {
        val dbIds = keyValueDb.getCameraFileNames()
        val currentCameraFileIds = StorageUtils.listCameraFiles(context)
        val newIds = currentCameraFileIds - dbIds
        return newIds
    }
}
