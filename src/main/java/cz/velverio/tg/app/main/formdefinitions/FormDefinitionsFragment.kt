/*
 * Hosts the form definition list screen in a ComposeView and feeds it the view model's delete
 * action and result state. onCreateView registers a menu provider before building the view.
 * onViewCreated turns on the up arrow, hides the default title and sets the toolbar text through
 * the host activity.
 */
package cz.velverio.tg.app.main.formdefinitions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle

import cz.velverio.tg.app.main.MainActivity
import cz.velverio.tg.app.main.formdefinitions.ui.FormDefinitionListScreen
import cz.velverio.tg.common.fragment.BaseFragmentViewModelFragmentWithoutBinding

class FormDefinitionsFragment : BaseFragmentViewModelFragmentWithoutBinding<FormDefinitionsViewModel>(FormDefinitionsViewModel::class.java) {

    @Composable
    private fun renderContent() {
        viewModel.apply {
            // collectAsState reads the StateFlow on each emission, so the screen recomposes when
            // loading turns into a list or a delete reloads it.
            FormDefinitionListScreen(deleteFormDefinition = ::deleteFormDefinition, getResultState().collectAsState().value)
        }
    }

    private fun setupMenu() {
        // Bound to the view lifecycle at RESUMED, so the provider is active only while the view is
        // resumed and is removed when the view is destroyed.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                /* No action needed here */
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    android.R.id.home -> {
                        // Popping is skipped once the manager has saved its state, because
                        // popBackStack would throw then, but the item still counts as handled.
                        parentFragmentManager.takeUnless { fm -> fm.isStateSaved }?.popBackStack()
                        return true
                    }
                }
                // Returning false leaves other items to the activity or other providers.
                return false
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setupMenu()

        return ComposeView(requireContext()).apply {
            setContent {
                renderContent()
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This cast throws if the host is any other activity.
        val activity = activity as MainActivity
        activity.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        activity.setToolbarTitle("Form definitions")
    }

    companion object {
        @Suppress("unused")
        private val TAG = FormDefinitionsFragment::class.java.simpleName
    }
}
