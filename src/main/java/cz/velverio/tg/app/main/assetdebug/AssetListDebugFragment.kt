/*
 * Shows a debug list of assets in a Compose view backed by AssetListDebugViewModel. The screen
 * reads the view model's state flow and calls its three delete methods. onCreateView registers an
 * up-navigation menu handler and builds the Compose content. onViewCreated then turns on the host
 * activity's up arrow, hides the action bar's own title and sets the toolbar title.
 */
package cz.velverio.tg.app.main.assetdebug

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
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import cz.velverio.tg.app.main.MainActivity
import cz.velverio.tg.app.main.assetdebug.ui.AssetListDebugScreen
import cz.velverio.tg.common.fragment.BaseFragmentViewModelFragmentWithoutBinding

class AssetListDebugFragment : BaseFragmentViewModelFragmentWithoutBinding<AssetListDebugViewModel>(AssetListDebugViewModel::class.java) {

    @Composable
    private fun composeScreen(fragment: AssetListDebugFragment) {
        // The three delete methods are passed as function references, so the screen can delete
        // without knowing the view model. collectAsState makes the screen recompose each time the
        // state flow holds a new value.
        AssetListDebugScreen(
                fragment.viewModel::deleteAssetWithSignOuts,
                fragment.viewModel::deleteAssetPerson,
                fragment.viewModel::deleteAssetSignOut,
                fragment.viewModel.state.collectAsState().value
        )
    }

    /**
     * The provider is tied to viewLifecycleOwner at RESUMED, so it handles items only while the
     * view is resumed and is removed when the view is destroyed.
     */
    private fun setupMenu() {
        (requireActivity() as MenuHost).addMenuProvider(object : MenuProvider {
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    android.R.id.home -> {
                        // Popping after the fragment manager has saved its state would throw an
                        // IllegalStateException, so the up press is ignored in that window.
                        parentFragmentManager.apply { if (!isStateSaved) popBackStack() }
                    }
                }
                // Returns true for every item, so any selection counts as handled here, not only
                // home.
                return true
            }

            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setupMenu()
        return ComposeView(requireContext()).apply {
            setContent {
                composeScreen(this@AssetListDebugFragment)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This cast assumes the host is MainActivity and throws a ClassCastException under any
        // other activity.
        val activity = (activity as MainActivity)

        val actionBar = activity.supportActionBar
        actionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }

        activity.setToolbarTitle("Asset list (debug)")
    }

    companion object {
        private val TAG: String = AssetListDebugFragment::class.java.simpleName
    }
}
