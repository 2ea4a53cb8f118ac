/*
 * Shows the standalone task list as a Compose screen hosted in a fragment. It feeds the view
 * model's result state into StandaloneTaskListScreen and sends each finished task back to the view
 * model for deletion. onCreateView registers a menu provider and returns a ComposeView.
 * onViewCreated then sets the host activity's action bar up arrow and title. Pressing the toolbar
 * home item pops the parent back stack.
 */
package cz.velverio.tg.app.main.tasks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import cz.velverio.tg.app.main.MainActivity
import cz.velverio.tg.app.main.tasks.ui.StandaloneTaskListScreen
import cz.velverio.tg.app.model.StandaloneTask
import cz.velverio.tg.common.fragment.BaseFragmentViewModelFragmentWithoutBinding

class StandaloneTaskListFragment : BaseFragmentViewModelFragmentWithoutBinding<StandaloneTaskListViewModel>(StandaloneTaskListViewModel::class.java) {

    companion object {
        private val TAG = StandaloneTaskListFragment::class.java.simpleName
    }

    @Composable
    private fun composeScreen(fragment: StandaloneTaskListFragment) {
        val model = fragment.viewModel
        // remember keyed on the view model gives the screen the same callback across
        // recompositions, and builds a new one only if the view model instance changes.
        val doTaskFinished: (StandaloneTask) -> Unit = remember (model) {
            { task -> model.deleteStandaloneTask(task) }
        }
        // Each new Result2 emitted by the StateFlow triggers recomposition with the new value.
        val resultState = fragment.viewModel.getResultState().collectAsState()
        StandaloneTaskListScreen(doTaskFinished, resultState.value)
    }

    /**
     * Bound to viewLifecycleOwner at RESUMED, so the provider is active only while the view is
     * resumed and is removed when the view is destroyed.
     */
    private fun setupMenuProvider() {
        (requireActivity() as MenuHost).addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                /* no custom items in the option menu */
            }

            @Suppress("UNNECESSARY_NOT_NULL_ASSERTION")
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    // After state is saved, the pop is skipped, since a back stack pop after
                    // onSaveInstanceState would throw.
                    android.R.id.home -> parentFragmentManager.let { if (!it!!.isStateSaved) it.popBackStack() }
                    else -> {
                    }
                }
                // Returns true for every item, including ones it ignores, so each selection counts
                // as handled here.
                return true
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setupMenuProvider()
        return ComposeView(requireContext()).apply {
            setContent {
                composeScreen(this@StandaloneTaskListFragment)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as MainActivity).let {
            // If the activity has no action bar, only the title is set.
            it.supportActionBar?.let { actionBar ->
                actionBar.setDisplayHomeAsUpEnabled(true)
                actionBar.setHomeButtonEnabled(false)
            }
            it.setToolbarTitle("Standalone tasks")
        }
    }
}
