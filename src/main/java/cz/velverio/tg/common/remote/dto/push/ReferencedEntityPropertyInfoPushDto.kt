package cz.velverio.tg.common.remote.dto.push

/** A property of an entity given by its id changed; content is a [ReferencedPropertyDto]. */
class ReferencedEntityPropertyInfoPushDto(id: Long, entityType: String, content: ContentDto?) : EntityPushDto(id, entityType, content)
