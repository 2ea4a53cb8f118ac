/*
 * Supplies the pages of the attendance view pager: two pages (main and log) when preferences mark
 * attendance as typeless, otherwise three (main, status and log). The three fragments are built
 * once, when the adapter is constructed. createFragment hands back those same instances, so
 * refresh acts on the objects the pager shows.
 */
package cz.velverio.tg.app.main.attendance

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import cz.velverio.tg.common.prefs.Preferences

class AttendanceAdapter(fragment: Fragment, private val preferences: Preferences): FragmentStateAdapter(fragment) {
    private val mainFragment = AttendanceMainFragment()
    private val statusFragment = AttendanceStatusFragment()
    private val logFragment = AttendanceLogFragment()

    override fun getItemCount(): Int {
        // The flag is read again on every call, and createFragment branches on the same flag.
        // Positions stay in range only while the flag does not change between the two calls.
        return if (preferences.isAttendanceTypeless) 2 else 3
    }

    override fun createFragment(position: Int): Fragment {
        // In typeless mode the status page is skipped. Position 1 is the log, and position 2
        // throws.
        if (preferences.isAttendanceTypeless) {
            return when (position) {
                0 -> mainFragment
                1 -> logFragment
                else -> throw IllegalStateException("unknown position $position")
            }
        } else {
            return when (position) {
                0 -> mainFragment
                1 -> statusFragment
                2 -> logFragment
                else -> throw IllegalStateException("unknown position $position")
            }
        }
    }

    /**
     * AttendanceFragment calls this when a tab loses selection. It updates all three held
     * fragments, including the status fragment when that page is not shown.
     */
    fun refresh() {
        // reset main buttons
        mainFragment.resetButtonStates()

        // refresh status list
        statusFragment.refreshList()

        // refresh log list
        logFragment.refresh()
    }
}
