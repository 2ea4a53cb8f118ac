/*
 * Exposes whether attendance is enabled and gives a static addLog. addLog writes an AttendanceLog
 * row, then trims the table to the 20 newest entries by Time.
 */
package cz.velverio.tg.app.main.attendance

import androidx.lifecycle.ViewModel
import com.activeandroid.query.Select
import cz.velverio.tg.app.model.AttendanceLog
import cz.velverio.tg.common.prefs.Preferences
import java.util.Date

class AttendanceViewModel(val preferences: Preferences) : ViewModel() {

    /**
     * Read once when the ViewModel is built, so later preference changes are not seen by this
     * instance.
     */
    val isAttendanceEnabled = preferences.isAttendanceTypeless

    companion object {
        private val TAG = AttendanceViewModel::class.java.simpleName

        fun addLog(timestamp: Date, state: AttendanceMainFragment.State?, message: String?) {
            val log = AttendanceLog()
            log.time = timestamp
            log.message = message
            // With a null state, orderType and tag are left unset and only the time and message
            // are saved.
            if (state != null) {
                log.orderType = state.inOrOut()
                log.tag = state.name
            }
            log.create()

            // Ensure that there is a reasonable number of log messages in the database
            var i = 0
            // Rows come back newest first, so the counter passes 20 only for older rows. For
            // example, with 23 rows the last three (counts 21 to 23) are deleted.
            for (l in Select()
                .from(AttendanceLog::class.java)
                .orderBy("Time DESC")
                .execute<AttendanceLog>()) {
                if (++i > 20) l.delete()
            }
        }
    }
}
