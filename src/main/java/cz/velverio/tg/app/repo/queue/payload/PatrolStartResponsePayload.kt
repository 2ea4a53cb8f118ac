package cz.velverio.tg.app.repo.queue.payload

import cz.velverio.queue.repo.DefaultResponsePayload

/**
 * HTTP response for operations related to PatrolInstanceStart / PatrolStartRequestPayload.
 * Extends DefaultResponsePayload with support for the serverId variable.
 */
data class PatrolStartResponsePayload(private val code: Int, private val expectedCode: Int, var serverId: Long? = null)
    : DefaultResponsePayload(code, expectedCode)
