package cz.velverio.tg.app.repo

/**
 * Result of an operation.
 */
@Deprecated("Use Result2 class instead.")
sealed class Result<out R> {

    /**
     * Operation failed with an [Exception].
     */
    data class Error(val exception: Exception) : Result<Nothing>()

}
