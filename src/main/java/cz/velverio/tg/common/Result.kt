/*
 * Wraps an operation's state, data or error and message for callers to read. The factory functions
 * below fill in the fields that fit each status and set the rest to null.
 */
package cz.velverio.tg.common

data class Result<T>(val status: Status, val data: T?, val error: Error?, val message: String?) {

    enum class Status {
        SUCCESS,
        ERROR,
        LOADING
    }

    companion object {

        fun <T> success(data: T?): Result<T> {
            return Result(Status.SUCCESS, data, null, null)
        }

        fun <T> error(error: Error?): Result<T> {
            // The message is copied from the error, so it is null whenever the error or its
            // message is null.
            return Result(Status.ERROR, null, error, error?.message)
        }

        /**
         * Used when the message shown should differ from the error's own message, or when there is
         * no error object.
         */
        fun <T> errorWithMessage(message: String, error: Error? = null): Result<T> {
            return Result(Status.ERROR, null, error, message)
        }

        fun <T> loading(data: T? = null): Result<T> {
            return Result(Status.LOADING, data, null, null)
        }

    }

}
