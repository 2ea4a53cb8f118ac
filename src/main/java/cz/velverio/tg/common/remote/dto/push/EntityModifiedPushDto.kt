package cz.velverio.tg.common.remote.dto.push

/** An entity was modified; content is an [EntityDto]. */
class EntityModifiedPushDto(id: Long, entityType: String, content: ContentDto?) : EntityPushDto(id, entityType, content)
