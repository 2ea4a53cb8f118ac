/*
 * View model for the log page: it holds the Preferences passed in and a TAG name, and defines no
 * behaviour of its own.
 */
package cz.velverio.tg.app.main.attendance

import androidx.lifecycle.ViewModel
import cz.velverio.tg.common.prefs.Preferences

class AttendanceLogViewModel(private val preferences: Preferences): ViewModel() {
    companion object {
        private val TAG = AttendanceLogViewModel::class.java.simpleName
    }
}
