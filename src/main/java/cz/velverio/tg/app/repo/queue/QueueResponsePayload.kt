/*
 * Data class holding a response code and the expected code, both passed on to
 * DefaultResponsePayload.
 */
package cz.velverio.tg.app.repo.queue

import cz.velverio.queue.repo.DefaultResponsePayload

data class QueueResponsePayload(
    private val code: Int,
    private val expectedCode: Int
): DefaultResponsePayload(code, expectedCode)
