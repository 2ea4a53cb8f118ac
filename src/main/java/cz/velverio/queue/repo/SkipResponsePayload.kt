/*
 * A response that is never successful, with an optional reason and code -1.
 */
package cz.velverio.queue.repo

class SkipResponsePayload(val reason: String? = null): BaseResponsePayload(-1) {
    override fun isSuccessful() = false
}
