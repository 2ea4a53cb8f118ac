package cz.velverio.tg.app.repo.workshift.entity;

/**
 * Work shift types which may be applied to some work shift definition
 */
public enum WorkShiftType {
    /**
     * Declaration order sets each constant's ordinal, so reordering changes any ordinal-based use.
     */
    LONE_WORKER, PERIODIC_CONFIRMATION
}
