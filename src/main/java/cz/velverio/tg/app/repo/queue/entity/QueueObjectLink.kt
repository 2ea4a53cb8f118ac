/*
 * Holds a local record that links a queued object, identified by a type name and its local id, to
 * the id the server assigned after upload, with an optional tag.
 */
package cz.velverio.tg.app.repo.queue.entity

data class QueueObjectLink(
        var id: Long = 0,
        val name: String,
        val localId: Long,
        val serverId: Long? = null,
        val tag: String? = null
) {
    /**
     * Type names used as the name of a link.
     */
    companion object {
        const val ASSET_SIGN_OUT = "AssetSignOut"
        const val ATTACHMENT = "Attachment"
        const val FORM_INSTANCE = "FormInstance"
        const val MOBILE_DEVICE_ALARM = "MobileDeviceAlarm"
        const val PATROL_CHECKPOINT_INSTANCE = "PatrolCheckpointInstance"
        const val PATROL_INSTANCE = "PatrolInstance"
        const val PATROL_TAG = "PatrolTag"
        const val PATROL_TASK_INSTANCE = "PatrolTaskInstance"
        const val SIGNATURE = "Signature"
        const val VISIT = "Visit"
    }
}
