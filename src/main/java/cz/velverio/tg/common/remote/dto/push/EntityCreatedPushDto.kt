package cz.velverio.tg.common.remote.dto.push

/** An entity was created; content is an [EntityDto]. */
class EntityCreatedPushDto(id: Long, entityType: String, content: ContentDto?) : EntityPushDto(id, entityType, content)
