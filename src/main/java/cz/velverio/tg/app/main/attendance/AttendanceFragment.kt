/*
 * Hosts the attendance screen: a tab strip above a view pager whose pages come from
 * AttendanceAdapter. onCreateView inflates the binding and clears the toolbar title. onViewCreated
 * wires the back button, adds the tabs, installs the adapter and a tab listener, and attaches a
 * TabLayoutMediator. Whenever a tab loses selection, the remembered state is cleared and every
 * page is refreshed. Tab texts follow viewModel.isAttendanceEnabled, while the page count follows
 * preferences.isAttendanceTypeless.
 */
package cz.velverio.tg.app.main.attendance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import cz.velverio.tg.app.R
import cz.velverio.tg.app.databinding.FragmentAttendanceBinding
import cz.velverio.tg.app.main.MainActivity
import cz.velverio.tg.common.fragment.BaseFragmentViewModelFragment

class AttendanceFragment: BaseFragmentViewModelFragment<AttendanceViewModel, FragmentAttendanceBinding>(AttendanceViewModel::class.java) {

    /**
     * Holds the selected attendance state. The field is private, and the only write in this class
     * sets it to null when a tab is unselected.
     */
    private var state: AttendanceMainFragment.State? = null

    private fun setState(state: AttendanceMainFragment.State?) {
        this.state = state
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // bind xml layout
        setBinding(FragmentAttendanceBinding.inflate(inflater, container, false))
        setHasOptionsMenu(true)

        // bind toolbar
        (appCompatActivity as MainActivity).setToolbarTitle("")

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // set button listener
        binding.button.setOnClickListener {
            val manager = parentFragmentManager // fragment manager

            // FragmentManager throws IllegalStateException if the back stack is popped after its
            // state was saved, so the click is ignored in that window.
            if (!manager.isStateSaved) {
                manager.popBackStack()
            }
        }

        // create TAB layout
        binding.tabLayout.apply {
            addTab(binding.tabLayout.newTab().setText(R.string.attendance_tab_main))
            // The status tab is added only when attendance is not enabled. This flag comes from
            // the view model, not the preference the adapter uses.
            if (!viewModel.isAttendanceEnabled) addTab(binding.tabLayout.newTab().setText(R.string.attendance_tab_status))
            addTab(binding.tabLayout.newTab().setText(R.string.attendance_tab_log))
            tabGravity = TabLayout.GRAVITY_FILL
        }

        // create pager adapter
        val adapter = AttendanceAdapter(this, viewModel.preferences)

        // assign pager adapter to view pager
        binding.pager.adapter = adapter

        // update fragments on new tab selected
        binding.tabLayout.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
                // not used
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Keeps the pager in step when the user taps a tab. The tab index is used directly
                // as the page index.
                binding.pager.setCurrentItem(tab.position)
            }

            // TabLayout reports the old tab as unselected before it reports the new one as
            // selected. The refresh therefore runs on each switch, before the new page is chosen.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                // update state
                setState(null)

                adapter.refresh()
            }

        })

        // register page and tab connector
        TabLayoutMediator(binding.tabLayout, binding.pager) { tab: TabLayout.Tab, position: Int ->
            if (viewModel.isAttendanceEnabled) {
                // On attach the mediator rebuilds the tabs from the adapter's page count and names
                // each one here. With attendance enabled only positions 0 and 1 have texts, and
                // any other position gets "?".
                when (position) {
                    0 -> tab.setText(R.string.attendance_tab_main)
                    1 -> tab.setText(R.string.attendance_tab_log)
                    else -> tab.setText("?")
                }
            } else {
                // With attendance not enabled, three positions have texts: main, status and log.
                when (position) {
                    0 -> tab.setText(R.string.attendance_tab_main)
                    1 -> tab.setText(R.string.attendance_tab_status)
                    2 -> tab.setText(R.string.attendance_tab_log)
                    else -> tab.setText("?")
                }
            }
        }.attach()
    }
}
