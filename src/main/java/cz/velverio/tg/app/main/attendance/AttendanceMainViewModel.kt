/*
 * Reads and writes the attendance settings held in Preferences. isEnabled returns
 * isAttendanceTypeless. The selected state is exposed as a Flowable of Int and stored as an
 * ordinal.
 */
package cz.velverio.tg.app.main.attendance

import androidx.lifecycle.ViewModel
import cz.velverio.tg.common.prefs.Preferences
import io.reactivex.Flowable

/**
 * ViewModel for [AttendanceMainFragment].
 */
class AttendanceMainViewModel(private val preferences: Preferences) : ViewModel() {

    val isEnabled: Boolean
        get() = preferences.isAttendanceTypeless

    @Suppress("UNCHECKED_CAST")
    fun observeAttendanceSelectedState(): Flowable<Int> =
        preferences.observeAttendanceSelectedState() as Flowable<Int>

    fun setAttendanceState(state: AttendanceMainFragment.State?) {
        // A null state is stored as -1 to mean no selection, and the early return keeps null away
        // from ordinalOf.
        if (state == null) {
            preferences.attendanceSelectedState = -1
            return
        }

        preferences.attendanceSelectedState = AttendanceMainFragment.State.ordinalOf(state)
    }

    companion object {
        private val TAG = AttendanceMainViewModel::class.java.simpleName
    }
}
