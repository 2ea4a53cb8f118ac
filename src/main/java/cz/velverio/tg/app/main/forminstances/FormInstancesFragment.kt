/*
 * Shows the list of form instances as a Compose screen inside a fragment, passing it the view
 * model's current state and its delete function. When the view is created, the fragment also sets
 * up the hosting activity's toolbar with an up arrow and a title. Pressing that arrow pops this
 * fragment off the back stack.
 */
package cz.velverio.tg.app.main.forminstances

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import cz.velverio.tg.app.R
import cz.velverio.tg.app.main.MainActivity
import cz.velverio.tg.app.main.forminstances.ui.FormInstanceListScreen
import cz.velverio.tg.common.fragment.BaseFragmentViewModelFragmentWithoutBinding

class FormInstancesFragment : BaseFragmentViewModelFragmentWithoutBinding<FormInstancesViewModel>(FormInstancesViewModel::class.java) {

    companion object {
        private val TAG = FormInstancesFragment::class.java.simpleName
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Up navigation
                parentFragmentManager.takeUnless { it.isStateSaved }?.popBackStack()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this, onOptionsItemSelected is not called for the home arrow.
        setHasOptionsMenu(true)

        // The host must be MainActivity, because setToolbarTitle is defined there.
        val mainActivity = activity as MainActivity
        val supportActionBar = mainActivity.supportActionBar
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            // The action bar's built-in title is hidden, and the text comes from setToolbarTitle
            // instead.
            setDisplayShowTitleEnabled(false)
        }
        mainActivity.setToolbarTitle(getString(R.string.temp_title_forms))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView = ComposeView(requireContext()).apply {
        setContent {
            FormInstanceListScreen(
                viewModel::deleteFormInstance,
                viewModel.getState().collectAsState().value
            )
        }
    }
}
