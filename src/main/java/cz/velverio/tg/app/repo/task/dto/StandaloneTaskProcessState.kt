package cz.velverio.tg.app.repo.task.dto

/**
 * Server-side process state of a standalone task; the app downloads only tasks that are not
 * CLOSED (X-Query `processState!=CLOSED`).
 */
enum class StandaloneTaskProcessState {
    OPEN,
    CLOSED
}
