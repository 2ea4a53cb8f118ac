package cz.velverio.tg.common.remote.dto.push

/** A property of an entity changed; content is a [PropertyDto]. */
class PropertyInfoPushDto(id: Long, entityType: String, content: ContentDto?) : EntityPushDto(id, entityType, content)
