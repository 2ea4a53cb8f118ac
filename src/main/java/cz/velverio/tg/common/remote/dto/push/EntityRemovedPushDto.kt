package cz.velverio.tg.common.remote.dto.push

/** An entity was removed; content is a [ReferenceDto]. */
class EntityRemovedPushDto(id: Long, entityType: String, content: ContentDto?) : EntityPushDto(id, entityType, content)
