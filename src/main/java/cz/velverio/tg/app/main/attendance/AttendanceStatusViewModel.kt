/*
 * Holds the Preferences instance for AttendanceStatusFragment and adds no state or behaviour of
 * its own.
 */
package cz.velverio.tg.app.main.attendance

import androidx.lifecycle.ViewModel
import cz.velverio.tg.common.prefs.Preferences

/**
 * ViewModel for [AttendanceStatusFragment].
 */
class AttendanceStatusViewModel(private val preferences: Preferences) : ViewModel() {

    companion object {
        private val TAG = AttendanceStatusViewModel::class.java.simpleName
    }
}
