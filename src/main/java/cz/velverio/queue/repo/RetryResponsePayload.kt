/*
 * A response payload that is never successful and marks an upload to be retried. It keeps the raw
 * response, the received and expected codes, and the request payload to resend.
 */
package cz.velverio.queue.repo

class RetryResponsePayload(
    val response: Any?,
    val code: Int,
    private val expectedCode: Int,
    val requestPayload: BaseRequestPayload,
    val freezable: Boolean = true
): BaseResponsePayload(code) {

    fun isFreezable(): Boolean = freezable

    override fun isSuccessful() = false

    override fun toString(): String {
        return "RetryResponsePayload(response=$response, code=$code, expectedCode=$expectedCode, requestPayload=$requestPayload, freezable=$freezable)"
    }

    /**
     * equals and hashCode both use all five constructor values, so two retries for the same
     * request, response and codes are equal; freezable hashes as 1 or 0.
     */
    override fun hashCode(): Int {
        var result = response?.hashCode() ?: 0
        result = 31 * result + code
        result = 31 * result + expectedCode
        result = 31 * result + requestPayload.hashCode()
        result = 31 * result + (if (freezable) 1 else 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RetryResponsePayload) return false

        if (response != other.response) return false
        if (code != other.code) return false
        if (expectedCode != other.expectedCode) return false
        if (requestPayload != other.requestPayload) return false
        if (freezable != other.freezable) return false

        return true
    }
}
