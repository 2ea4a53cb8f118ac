package cz.velverio.tg.common.gson

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken

/**
 * A [TypeAdapterFactory] that wraps other factories and returns a fallback [TypeAdapter]
 * in case the underlying [TypeAdapter] is null.
 */
class FallbackWrapper(
    private val typeAdapterFactory: TypeAdapterFactory,
    private val fallbackAdapterFactory: TypeAdapterFactory,
) : TypeAdapterFactory {

    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        val primaryAdapter: TypeAdapter<T>? = typeAdapterFactory.create(gson, type)
        // The fallback is asked only when the primary factory declines the type. If both return
        // null, Gson moves on to its next registered factory.
        if (primaryAdapter == null) {
            return fallbackAdapterFactory.create(gson, type)
        }
        return primaryAdapter
    }
}
