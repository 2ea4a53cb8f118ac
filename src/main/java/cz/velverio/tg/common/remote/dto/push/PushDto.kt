package cz.velverio.tg.common.remote.dto.push

import com.google.gson.annotations.Expose
import cz.velverio.tg.common.gson.RuntimeTypeAdapterFactory

/**
 * Base of the typed push DTOs. On the wire each one is a JSON object whose "_type" names its
 * class (see [createPushDtoTypeAdapterFactory]).
 */
abstract class PushDto(@Expose val id: Long) : Pushable {

    /**
     * The extras every push carries; subclasses add theirs on top.
     */
    open fun toBackwardCompatibleExtras(): Map<String, String> = mapOf()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as PushDto
        return id == other.id
    }

    override fun hashCode(): Int = id.hashCode()

    override fun toString(): String = "PushDto(id=$id)"

    companion object {
        /**
         * Reads a [Pushable] by its "_type": "entity-created", "entity-modified", "entity-removed",
         * "property-info", "referenced-entity-property-info", and "raw-json" for a flat object of
         * string extras. Callers register further types with registerSubtype.
         */
        @JvmStatic
        fun createPushDtoTypeAdapterFactory(): RuntimeTypeAdapterFactory<Pushable> =
            RuntimeTypeAdapterFactory.create(Pushable::class.java, "_type", false)
                .registerSubtype(EntityCreatedPushDto::class.java, "entity-created")
                .registerSubtype(EntityModifiedPushDto::class.java, "entity-modified")
                .registerSubtype(EntityRemovedPushDto::class.java, "entity-removed")
                .registerSubtype(PropertyInfoPushDto::class.java, "property-info")
                .registerSubtype(ReferencedEntityPropertyInfoPushDto::class.java, "referenced-entity-property-info")
                .registerSubtype(RawJsonWrapper::class.java, "raw-json")
    }
}
