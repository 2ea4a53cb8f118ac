/*
 * Shows the list of work shift definitions as a Compose screen hosted in a fragment, feeding the
 * view model's state flows and its delete and download actions into WorkShiftDefinitionListScreen.
 * A menu provider tied to the view lifecycle handles the toolbar home button by popping the back
 * stack, and onViewCreated turns on the up arrow and sets the title on the host MainActivity.
 */
package cz.velverio.tg.app.main.workshift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle

import cz.velverio.tg.app.main.MainActivity
import cz.velverio.tg.app.main.workshift.ui.WorkShiftDefinitionListScreen
import cz.velverio.tg.common.fragment.BaseFragmentViewModelFragmentWithoutBinding

class WorkShiftDefinitionListFragment : BaseFragmentViewModelFragmentWithoutBinding<WorkShiftDefinitionListViewModel>(WorkShiftDefinitionListViewModel::class.java) {
    companion object {
        private val TAG: String = WorkShiftDefinitionListFragment::class.java.simpleName
    }

    private fun setupMenu() {
        val menuHost: MenuHost = requireActivity() as MenuHost
        // Registered with viewLifecycleOwner and RESUMED, the provider only receives menu events
        // while the view is resumed and is removed once the view is destroyed; onCreateMenu adds
        // no items of its own.
        menuHost.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {

            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    // The pop is skipped once the fragment manager has saved its state, because
                    // popBackStack would then throw IllegalStateException.
                    android.R.id.home -> parentFragmentManager.takeUnless { it.isStateSaved }?.popBackStack()
                }
                // Every item is reported as handled, including items other than home, so no other
                // handler processes them.
                return true
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setupMenu()

        val context = requireContext()
        return ComposeView(context).apply {
            setContent {
                // The flows are collected with collectAsState inside setContent, so each new value
                // in resultState or either timer flow recomposes the screen; both callbacks pass
                // the ComposeView's context to the view model.
                WorkShiftDefinitionListScreen(
                    deleteWorkShiftDefinition = { definition ->
                        viewModel.deleteWorkShiftDefinition(this@apply.context, definition)
                    },
                    downloadWorkShiftDefinitions = {
                        viewModel.downloadWorkShiftDefinitions(this@apply.context)
                    },
                    workShiftDefinitionListResult = viewModel.resultState.collectAsState().value,
                    workShiftContainerLoneWorker = viewModel.nextLoneWorkerTimer.collectAsState().value,
                    workShiftContainerPeriodicConfirmation = viewModel.nextPeriodicConfirmationTimer.collectAsState().value,
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast requires the host to be MainActivity; any other host makes it throw
        // ClassCastException.
        val mainActivity: MainActivity = activity as MainActivity
        mainActivity.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(false)
        }
        mainActivity.setToolbarTitle("Work shift definitions")
    }
}
