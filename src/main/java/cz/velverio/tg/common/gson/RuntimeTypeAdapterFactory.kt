package cz.velverio.tg.common.gson

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.internal.Streams
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * Adapts values whose runtime type may differ from their declaration type. This
 * is necessary when a field's type is not the same type that GSON should create
 * when deserializing that field. For example, consider these types:
 * ```Kotlin
 * abstract class Shape {
 *   int x;
 *   int y;
 * }
 * class Circle : Shape {
 *   int radius;
 * }
 * class Rectangle : Shape {
 *   int width;
 *   int height;
 * }
 * class Diamond : Shape {
 *   int width;
 *   int height;
 * }
 * class Drawing {
 *   Shape bottomShape;
 *   Shape topShape;
 * }
 * ```
 * Without additional type information, the serialized JSON is ambiguous. Is
 * the bottom shape in this drawing a rectangle or a diamond?
 * ```json
 * {
 *   "bottomShape": {
 *     "width": 10,
 *     "height": 5,
 *     "x": 0,
 *     "y": 0
 *   },
 *   "topShape": {
 *     "radius": 2,
 *     "x": 4,
 *     "y": 1
 *   }
 * }
 * ```
 * This class addresses this problem by adding type information to the
 * serialized JSON and honoring that type information when the JSON is
 * deserialized:
 * ```json
 * {
 *   "bottomShape": {
 *     "type": "Diamond",
 *     "width": 10,
 *     "height": 5,
 *     "x": 0,
 *     "y": 0
 *   },
 *   "topShape": {
 *     "type": "Circle",
 *     "radius": 2,
 *     "x": 4,
 *     "y": 1
 *   }
 * }
 * ```
 * When `maintainType` is `true`, the type field is expected to be part of the
 * serialized object and is left in place instead of being added and removed.
 */
class RuntimeTypeAdapterFactory<T> private constructor(
    baseType: Class<*>?,
    fieldName: String?,
    private val maintainType: Boolean
) : TypeAdapterFactory {

    /**
     * These two maps are filled together in registerSubtype, so each label maps to exactly one
     * type and back.
     */
    private val labelToType = LinkedHashMap<String, Class<*>>()
    private val typeToLabel = LinkedHashMap<Class<*>, String>()
    private val baseType: Class<*>
    private val fieldName: String

    init {
        if (fieldName == null || baseType == null) {
            throw NullPointerException()
        }
        this.baseType = baseType
        this.fieldName = fieldName
    }

    companion object {
        fun <T : Any> create(type: Class<T>?, fieldName: String?, maintainType: Boolean): RuntimeTypeAdapterFactory<T> {
            return RuntimeTypeAdapterFactory(type, fieldName, maintainType)
        }
    }

    override fun <R : Any?> create(gson: Gson, type: TypeToken<R>): TypeAdapter<R>? {
        // Only the exact base class is handled. Returning null for anything else, subtypes
        // included, leaves them to other factories.
        if (type.rawType != baseType) {
            return null as? TypeAdapter<R>
        }

        // Delegates are resolved once per create call, so a subtype registered after the adapter
        // is built is not known to it.
        val labelToAdapter: MutableMap<String, TypeAdapter<Any?>> = LinkedHashMap()
        val typeToAdapter: MutableMap<Class<*>, TypeAdapter<Any?>> = LinkedHashMap()
        for ((key, value) in labelToType) {
            // getDelegateAdapter skips this factory, so each subtype gets its normal adapter
            // instead of recursing back here.
            val delegate = gson.getDelegateAdapter(this, TypeToken.get(value)) as TypeAdapter<Any?>
            labelToAdapter[key] = delegate
            typeToAdapter[value] = delegate
        }

        // nullSafe handles JSON null itself, so read and write only ever see non-null values.
        return object : TypeAdapter<R>() {
            override fun read(`in`: JsonReader): R? {
                // The whole object is parsed first because the label field may appear anywhere in
                // it, not only first.
                val jsonElement = Streams.parse(`in`)
                val labelJsonElement: JsonElement? =
                    if (maintainType) {
                        jsonElement.asJsonObject[fieldName]
                    } else {
                        // Without maintainType the label is stripped, so the subtype adapter reads
                        // the object without it.
                        jsonElement.asJsonObject.remove(fieldName)
                    }

                labelJsonElement
                    ?: throw JsonParseException(
                        "cannot deserialize $baseType because it does not define a field named $fieldName"
                    )
                // asString throws if the label is an object or array instead of a primitive.
                val label = labelJsonElement.asString
                val delegate = labelToAdapter[label]
                    ?: throw JsonParseException(
                        "cannot deserialize $baseType subtype named $label; did you forget to register a subtype?"
                    )
                return delegate.fromJsonTree(jsonElement) as R
            }

            override fun write(out: JsonWriter, value: R) {
                // Lookup uses the exact runtime class. An unregistered subclass of a registered
                // subtype is not matched and throws.
                val srcType: Class<out Any> = value!!.javaClass
                val label = typeToLabel[srcType]
                val delegate = typeToAdapter[srcType]
                    ?: throw JsonParseException(
                        "cannot serialize ${srcType.name}; did you forget to register a subtype?"
                    )
                val jsonObject = delegate.toJsonTree(value).asJsonObject
                if (maintainType) {
                    // With maintainType the delegate's output is written unchanged, so the object
                    // must carry its own label field.
                    Streams.write(jsonObject, out)
                    return
                }
                // A fresh object puts the label first, e.g. a Circle becomes
                // {"type":"Circle","radius":2,"x":4,"y":1} when fieldName is "type".
                val clone = JsonObject()
                if (jsonObject.has(fieldName)) {
                    throw JsonParseException(
                        "cannot serialize ${srcType.name} because it already defines a field named $fieldName"
                    )
                }
                clone.add(fieldName, JsonPrimitive(label))
                for ((key, value) in jsonObject.entrySet()) {
                    clone.add(key, value)
                }
                Streams.write(clone, out)
            }
        }.nullSafe()
    }

    /**
     * Registers `type` identified by `label`. Labels are case sensitive.
     *
     * @throws IllegalArgumentException if either `type` or `label`
     * have already been registered on this type adapter.
     */
    fun registerSubtype(type: Class<*>?, label: String?): RuntimeTypeAdapterFactory<T> {
        if (type == null || label == null) {
            throw NullPointerException()
        }
        // Both directions must be unique. Registering Circle as "Circle" and then Circle as
        // "Round" fails, as does reusing "Circle" for another class.
        require(!(typeToLabel.containsKey(type) || labelToType.containsKey(label))) {
            "types and labels must be unique"
        }
        labelToType[label] = type
        typeToLabel[type] = label
        return this
    }
}
