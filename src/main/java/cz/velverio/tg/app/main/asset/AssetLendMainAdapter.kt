/*
 * Supplies the four pages of the asset lend pager in a fixed order (person, time, date, sign), and
 * the time and date pages both start from the same timestamp.
 */
package cz.velverio.tg.app.main.asset

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class AssetLendMainAdapter(
    fragment: Fragment,
    private val personServerIds: LongArray,
    private val timestamp: Long
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = 4

    /**
     * These positions must stay in step with the tab titles that the dialog sets for the same
     * indexes.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> AssetLendPersonFragment.newInstance(personServerIds)
        1 -> AssetLendTimeFragment.newInstance(timestamp)
        2 -> AssetLendDateFragment.newInstance(timestamp)
        3 -> AssetLendSignFragment.newInstance()
        else -> throw IllegalStateException("unknown page '$position' for ${AssetLendMainAdapter::class.java.simpleName}")
    }
}
