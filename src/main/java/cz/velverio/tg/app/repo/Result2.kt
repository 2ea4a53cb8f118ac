package cz.velverio.tg.app.repo

/**
 * Result wrapper for more detailed info about executed operation.
 */
data class Result2<T> constructor(val status: Status, val data: T?, val error: Error?, val message: String?) {

    enum class Status {
        SUCCESS,
        ERROR, LOADING
    }

    companion object {
        /**
         * Create successful result object with [data] (as object or array) payload.
         */
        fun <T> success(data: T?, error: Error? = null, message: String? = null): Result2<T> {
            // A success may still carry an error and a message alongside its data.
            return Result2(Status.SUCCESS, data, error, message)
        }

        /**
         * Create failed result object with [message] to show.
         */
        fun <T> error(message: String, error: Error? = null): Result2<T> {
            // Errors never carry data. The message is required and is the text meant to be shown.
            return Result2(Status.ERROR, null, error, message)
        }

        /**
         * Create result object in loading state with [data].
         */
        fun <T> loading(data: T? = null): Result2<T> {
            // Loading may carry partial data, while error and message are always null.
            return Result2(Status.LOADING, data, null, null)
        }

        /**
         * Create failed result object from [Throwable].
         */
        fun <T> fromThrowable(e: Error?): Result2<T> {
            // A null argument yields ERROR with both error and message null.
            return Result2(Status.ERROR, null, e, e?.message)
        }
    }
}
