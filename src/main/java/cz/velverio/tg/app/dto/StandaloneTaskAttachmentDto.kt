/*
 * Holds one attachment's id, file name, size and owning standalone task definition id.
 */
package cz.velverio.tg.app.dto

data class StandaloneTaskAttachmentDto(
    val id: Long,
    val fileName: String,
    val size: Long,
    val standaloneTaskDefinitionId: Long
)
