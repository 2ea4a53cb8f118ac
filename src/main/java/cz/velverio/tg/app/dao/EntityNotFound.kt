package cz.velverio.tg.app.dao

/**
 * Raised by a lookup that expects a row: no row of [entityClass] matched the [attributes] it
 * searched by.
 */
class EntityNotFound(
    val entityClass: Class<*>,
    val attributes: Map<String, Any?>
) : RuntimeException("${entityClass.simpleName} not found by $attributes")
