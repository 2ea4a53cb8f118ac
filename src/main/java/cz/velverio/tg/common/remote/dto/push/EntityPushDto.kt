/*
 * Base for the entity pushes: adds an entity type and an optional content to PushDto's id, and
 * holds the Gson adapter factory that chooses which ContentDto class to build.
 */
package cz.velverio.tg.common.remote.dto.push

import com.google.gson.annotations.Expose
import cz.velverio.tg.common.gson.RuntimeTypeAdapterFactory

/**
 * A push about one entity of [entityType] ("standalone-task-instance", "patrol-launch-timer",
 * "idc-read", …); [content] is what changed.
 */
abstract class EntityPushDto(
    id: Long,
    @Expose val entityType: String,
    @Expose val content: ContentDto?
) : PushDto(id), BackwardCompatiblePush {

    /**
     * Adds nothing of its own: entityType and content stay out of the compatible map, which comes
     * only from PushDto's implementation.
     */
    override fun toBackwardCompatibleExtras(): Map<String, String> = super.toBackwardCompatibleExtras()

    override fun toString(): String = "${javaClass.simpleName}(entityType=$entityType, content=$content) ${super.toString()}"

    /**
     * Content must be read through this factory because ContentDto is an interface Gson cannot
     * build on its own; a "_type" of "reference" yields a ReferenceDto.
     */
    companion object {
        /**
         * Reads a [ContentDto] by its "_type": "entity", "reference", "property",
         * "referenced-property".
         */
        @JvmStatic
        val contentDtoTypeAdapterFactory: RuntimeTypeAdapterFactory<ContentDto> =
            RuntimeTypeAdapterFactory.create(ContentDto::class.java, "_type", false)
                .registerSubtype(EntityDto::class.java, "entity")
                .registerSubtype(ReferenceDto::class.java, "reference")
                .registerSubtype(PropertyDto::class.java, "property")
                .registerSubtype(ReferencedPropertyDto::class.java, "referenced-property")
    }
}
