/*
 * Supplies the two pages of a ViewPager2: the asset list at position 0 and the asset log at
 * position 1. It also lets the host refresh whichever of these fragments the child fragment
 * manager currently holds.
 */
package cz.velverio.tg.app.main.asset

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class AssetMainAdapter(fragment: Fragment): FragmentStateAdapter(fragment) {
    /**
     * Both page fragments are built once, when the adapter is constructed, and createFragment
     * returns these same instances.
     */
    private val listFragment = AssetListFragment()
    private val logFragment = AssetLogFragment()
    private val fragmentManager = fragment.childFragmentManager

    /**
     * Hands out the instances created with this adapter. Any position
     * other than 0 or 1 throws.
     */
    override fun createFragment(position: Int): Fragment = when(position) {
        0 -> listFragment
        1 -> logFragment
        else -> throw IllegalStateException("unknown page '$position' in ${AssetMainAdapter::class.java.simpleName}")
    }

    /**
     * Fragments are looked up through the child fragment manager instead of the fields, so this
     * reaches the instances actually attached. Those need not be the ones the fields hold. A page
     * that has not been created yet is skipped.
     */
    fun refresh() {
        fragmentManager.fragments.filterIsInstance<AssetListFragment>().forEach { it.refreshAdapter() }
        fragmentManager.fragments.filterIsInstance<AssetLogFragment>().forEach { it.refresh() }
    }

    /**
     * Fixed at two, matching the only positions createFragment accepts.
     */
    override fun getItemCount() = 2
}
