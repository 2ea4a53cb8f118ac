/*
 * Shows a Compose secret-menu screen whose export action asks the view model to zip data into the
 * app's external Downloads folder, and shows a toast whenever the view model's result carries
 * non-null data. An up-button menu handler, tied to the view lifecycle, asks for confirmation
 * before leaving. onCreateView sets up the menu and the result collector before building the view,
 * and onViewCreated then configures the action bar of the hosting activity, which must be a
 * MainActivity.
 */
package cz.velverio.tg.app.main.secret

import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import cz.velverio.tg.app.main.MainActivity
import cz.velverio.tg.app.main.secret.ui.SecretMenuScreen
import cz.velverio.tg.app.showConfirmDialog
import cz.velverio.tg.common.fragment.BaseFragmentViewModelFragmentWithoutBinding
import kotlinx.coroutines.launch

class SecretMenuFragment : BaseFragmentViewModelFragmentWithoutBinding<SecretMenuViewModel>(SecretMenuViewModel::class.java) {

    private fun confirmLeave() {
        // only ask while the fragment manager can still pop the back stack
        parentFragmentManager.takeUnless { it.isStateSaved }?.run {
            this@SecretMenuFragment.showConfirmDialog(
                    "Really?", "Do you want to leave the secret menu?", onConfirmListener = {
                popBackStack()
            })
        }
    }

    private fun setupMenu() {
        val menuHost: MenuHost = requireActivity()

        // Tie the MenuProvider to the viewLifecycleOwner and only keep it
        // active while the view is RESUMED
        menuHost.addMenuProvider(object : MenuProvider {
            // Nothing is inflated here, so the provider adds no items and only reacts to the home
            // selection.
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Handle the menu selection
                return when (menuItem.itemId) {
                    android.R.id.home -> {
                        // back button
                        confirmLeave()
                        true
                    }
                    else -> true
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setupMenu()

        // The flow always holds its latest value, so a recreated view collects it at once and
        // repeats the last message as a toast.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getResultState().collect { result ->
                result.data?.let {
                    Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()
                }
            }
        }

        val view = ComposeView(requireContext()).apply {
            setContent {
                // The ComposeView is passed on so that its context provides the cache directory
                // for the export.
                SecretMenuScreen(exportDatabase = {
                    exportDatabase(this@apply)
                })
            }
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as MainActivity).apply {
            // enable the up button and hide the home icon
            supportActionBar?.apply {
                // Home-as-up makes the toolbar send android.R.id.home, which the menu provider
                // turns into the leave confirmation.
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(false)
            }
            setToolbarTitle("Secret menu")
        }
    }

    private fun exportDatabase(view: View) {
        val sharedDownloadFiles = requireContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        // When the app's external Downloads directory is unavailable, no export starts and the
        // result state stays unchanged.
        if (sharedDownloadFiles == null) {
            Toast.makeText(requireContext(), "Shared storage '${Environment.DIRECTORY_DOWNLOADS}' is not available", Toast.LENGTH_LONG).apply { show() }
        } else {
            viewModel.exportDatabase(sharedDownloadFiles, view.context.cacheDir)
        }
    }

    companion object {
        private val TAG = SecretMenuFragment::class.java.simpleName
    }
}
