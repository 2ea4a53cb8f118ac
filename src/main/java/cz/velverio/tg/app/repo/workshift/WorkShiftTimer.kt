/*
 * Represents a named shift start or end instant and formats the time left until it as a compact
 * string.
 */
package cz.velverio.tg.app.repo.workshift

import java.util.Date
import java.util.concurrent.TimeUnit

data class WorkShiftTimer(val name: String, val date: Date, val isStart: Boolean) {

    fun formatRemaining(now: Long = System.currentTimeMillis()): String {
        // Division truncates toward zero, so a past date gives negative parts: -65 s gives 0
        // hours, -1 minute and -5 seconds, formatted as "-1m -5s".
        val remainingSeconds = TimeUnit.MILLISECONDS.toSeconds(date.time - now).toInt()

        val hours = remainingSeconds / 3600
        val minutes = (remainingSeconds - hours * 3600) / 60
        val seconds = remainingSeconds - hours * 3600 - minutes * 60

        val builder = StringBuilder("${seconds}s")
        // Zero hours or minutes are dropped, but seconds always stay; 3605 s gives "1h 5s".
        if (minutes != 0) {
            builder.insert(0, "${minutes}m ")
        }
        if (hours != 0) {
            builder.insert(0, "${hours}h ")
        }
        return builder.toString()
    }

}
