package cz.velverio.tg.app.repo.queue

/**
 * Deletes the waiting queue items tagged with "location".
 */
suspend fun Enqueuer.deleteLocationItems() {
    // Only items still waiting are removed; items in other states keep their tag.
    queueBuffer.deleteWaitingTags("location")
}
