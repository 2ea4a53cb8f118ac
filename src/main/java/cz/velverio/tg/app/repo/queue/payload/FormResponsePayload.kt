/*
 * Holds the server id of a created form instance and passes 201 as both base constructor values.
 */
package cz.velverio.tg.app.repo.queue.payload

import com.google.gson.annotations.Expose

import cz.velverio.queue.repo.DefaultResponsePayload

data class FormResponsePayload(
        @Expose var serverId: Long
) : DefaultResponsePayload(EXPECTED_CODE, EXPECTED_CODE) {
    companion object {
        const val EXPECTED_CODE = 201
    }
}
