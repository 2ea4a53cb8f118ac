/*
 * Holds a work-shift flag together with an optional next WorkShiftTimer.
 */
package cz.velverio.tg.app.repo.workshift

data class WorkShiftContainer(
    val isInWorkShift: Boolean,
    val nextWorkShiftTimer: WorkShiftTimer?
)
