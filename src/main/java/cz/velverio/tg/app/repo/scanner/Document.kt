/*
 * Holds a parse result; IdParser leaves data null whenever it sets error.
 */
package cz.velverio.tg.app.repo.scanner

data class Document(val data: DocumentInterface?, val error: Exception? = null)
