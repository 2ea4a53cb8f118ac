/*
 * Reads a numeric server id from the Location header of a Retrofit response.
 */
package cz.velverio.tg.app.repo.queue

import android.util.Log
import java.net.URL
import retrofit2.Response

fun <T> Response<T>.location(): URL? = headers().get("Location")?.let { URL(it) }

fun <T> Response<T>.locationServerId(): Long? {
    // For example, .../devices/42 yields 42, while a trailing slash leaves an empty last segment,
    // which is logged and returned as null.
    return location()?.path?.split("/")?.lastOrNull()?.let {
        try {
            it.toLong()
        } catch (ex: NumberFormatException) {
            Log.e("", "can't parse Location from value=$it as number")
            null
        }
    }
}
