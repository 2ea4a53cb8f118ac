/*
 * Holds a current count, a total and an optional description of work in progress.
 */
package cz.velverio.tg.common

data class Progress(val current: Int,
                           val total: Int,
                           val desc: String?
)
