/*
 * Downloads a static image by id into a destination file and emits exactly one result: the file's
 * absolute path on success, or an error.
 */
package cz.velverio.tg.app.repo.form

import android.util.Log
import cz.velverio.tg.app.repo.Result2
import cz.velverio.tg.app.utils.RetrofitUtils
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

internal fun FormManagerImpl.staticImageDownload(destination: File, id: Long): Flow<Result2<String?>> = flow {
    val result = RetrofitUtils.callApi {
        formApi.downloadStaticImage(id)
    }

    val response = result.data
    // A failed call or a missing response becomes an error built from the captured throwable.
    if (result.status == Result2.Status.ERROR || response == null) {
        emit(Result2.fromThrowable(result.error))
        return@flow
    }

    // A non-2xx HTTP status is reported without reading the body.
    if (!response.isSuccessful) {
        Log.e(FormManagerImpl.TAG, "can't download static image")
        emit(Result2.error("Can't download static image"))
        return@flow
    }

    val body = response.body()
    if (body == null) {
        Log.e(FormManagerImpl.TAG, "null static image")
        emit(Result2.error("No static image"))
        return@flow
    }

    // copy the response body into the destination file off the calling thread
    withContext(Dispatchers.IO) {
        // `use` closes both streams even if copying fails, and the output stream overwrites any
        // existing file.
        body.byteStream().use { inputStream ->
            FileOutputStream(destination).use { outputStream ->
                inputStream.copyTo(outputStream)
            }
        }
    }
    emit(Result2.success(destination.absolutePath))
}
