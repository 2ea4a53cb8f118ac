/*
 * Builds a Date from a calendar-style month counted from 1.
 */
package cz.velverio.tg.app.utils

import java.util.Calendar

object DateUtils {

    fun createDate(year: Int, month: Int, day: Int): java.util.Date {
        val calendar: Calendar = java.util.Calendar.getInstance()
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month - 1) // January is 0!
        calendar.set(Calendar.DAY_OF_MONTH, day)
        // The time of day is not cleared, so the result keeps the current time in the default time
        // zone.
        return calendar.time
    }
}
