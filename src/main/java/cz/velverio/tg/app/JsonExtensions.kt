package cz.velverio.tg.app

import org.json.JSONObject

fun JSONObject.getIntOrNull(name: String): Int? = getIfPresent(name) { getInt(name) } as Int?

fun JSONObject.getJsonObjectOrNull(name: String): JSONObject? = getIfPresent(name) { getJSONObject(name) } as JSONObject?

/**
 * Executes [fn] if given [name] is present in the object. [name] is send to the [fn] as an argument.
 */
fun JSONObject.getIfPresent(name: String, fn: (String) -> Any?): Any? {
    // has() is also true for a key holding JSON null, so fn still runs for such keys.
    val value = if (has(name)) {
        fn(name)
    } else {
        null
    }

    return value
}

fun JSONObject.getStringOrNull(name: String): String? = getIfPresent(name) { getString(name) } as String?
