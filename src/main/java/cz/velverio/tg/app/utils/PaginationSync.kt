package cz.velverio.tg.app.utils

/**
 * Number of items asked for in one page (X-Limit).
 */
private const val PAGE_SIZE = 100

/**
 * Calls [fetchPage] with offset 0, [PAGE_SIZE], [PAGE_SIZE] * 2, … until it reports the paging
 * completed. [fetchPage] returns Pair(completed, isError), as RetrofitUtils.getOnePage does.
 *
 * @return true when paging ended with an error
 */
suspend fun paginationSync(fetchPage: suspend (offset: Int, limit: Int) -> Pair<Boolean, Boolean>): Boolean {
    var offset = 0
    while (true) {
        val (completed, isError) = fetchPage(offset, PAGE_SIZE)
        if (completed) return isError
        offset += PAGE_SIZE
    }
}
