/*
 * Configures a GsonBuilder to deserialize push payloads. Raw JSON wrappers get their own
 * deserializer, and entity push content uses its adapter factory. The given push DTO factory is
 * combined with a raw JSON fallback through FallbackWrapper, and the same builder is returned for
 * chaining.
 */
package cz.velverio.tg.common.reactive

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import cz.velverio.tg.common.gson.FallbackWrapper
import cz.velverio.tg.common.gson.RuntimeTypeAdapterFactory
import cz.velverio.tg.common.remote.dto.push.EntityPushDto
import cz.velverio.tg.common.remote.dto.push.Pushable
import cz.velverio.tg.common.remote.dto.push.RawJsonWrapper

fun GsonBuilder.registerDefaultPushableAdapters(pushDtoTypeAdapterFactory: RuntimeTypeAdapterFactory<*>): GsonBuilder {
    val pushableType = Pushable::class.java
    val rawJsonAdapterFactory = object : TypeAdapterFactory {
        // Only the exact Pushable type is served, by reusing the RawJsonWrapper adapter while
        // skipping this factory. Other types get null, so other factories decide.
        override fun <T : Any?> create(gson: Gson?, type: TypeToken<T>?): TypeAdapter<T>? {
            @Suppress("UNCHECKED_CAST")
            return if (type?.rawType == pushableType) (gson?.getDelegateAdapter(this, TypeToken.get(RawJsonWrapper::class.java)) as TypeAdapter<T>) else null
        }
    }
    return this
        .registerTypeAdapter(RawJsonWrapper::class.java, RawJsonWrapper.jsonDeserializer)
        .registerTypeAdapterFactory(EntityPushDto.contentDtoTypeAdapterFactory)
        .registerTypeAdapterFactory(FallbackWrapper(pushDtoTypeAdapterFactory, rawJsonAdapterFactory))
}
