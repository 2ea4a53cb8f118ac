/*
 * Attendance directions: one IN value and four kinds of OUT.
 */
package cz.velverio.tg.app.model;

public enum AttendanceType {
    IN,
    OUT,
    OUT_PAID_LOA,
    OUT_UNPAID_LOA,
    OUT_MEDICAL_REASON
}
