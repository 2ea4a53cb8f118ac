/*
 * Groups five location and person text fields into one immutable value.
 */
package cz.velverio.tg.app.repo.form.dto

data class OrlenTableStruct(
    val campus: String,
    val unit: String,
    val building: String,
    val workshop: String,
    val person: String
)
