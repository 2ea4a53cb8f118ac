/*
 * Shows a Compose list of rejected requests from the view model and lets each be shared as plain
 * text or deleted through the view model. The menu provider handles the toolbar home button by
 * popping this fragment, and onViewCreated shows the up arrow and sets the title. Because the
 * provider is bound to viewLifecycleOwner at RESUMED, it is only active while the view is resumed.
 */
package cz.velverio.tg.app.main.unipetrol

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import cz.velverio.tg.app.main.MainActivity
import cz.velverio.tg.app.main.unipetrol.ui.UnipetrolScreen
import cz.velverio.tg.app.repo.unipetrol.entity.UnipetrolRejectedRequest
import cz.velverio.tg.common.R
import cz.velverio.tg.common.fragment.BaseFragmentViewModelFragmentWithoutBinding

class UnipetrolFragment : BaseFragmentViewModelFragmentWithoutBinding<UnipetrolViewModel>(UnipetrolViewModel::class.java) {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val menuHost: MenuHost = requireActivity()
        // The provider adds no items, yet it returns true for every selected item, so it claims
        // all menu clicks while it is active.
        menuHost.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // no menu items of its own
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    android.R.id.home -> {
                        // Skips the pop once state is saved, because popBackStack after
                        // onSaveInstanceState throws IllegalStateException.
                        parentFragmentManager.takeUnless { it.isStateSaved }?.popBackStack()
                    }
                }
                return true
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

        // The shared text is the method, URL and response joined by single spaces.
        val shareRejectedRequestAction: (UnipetrolRejectedRequest) -> Unit = { request ->
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Unipetrol Rejected Request")
            shareIntent.putExtra(Intent.EXTRA_TEXT, "${request.method} ${request.url} ${request.response}")
            context?.let {
                val title = getString(R.string.share_chooser_title)
                val chooser = Intent.createChooser(shareIntent, title)
                // The check runs on the plain send intent rather than the chooser, and if no app
                // can handle it a toast is shown instead.
                if (shareIntent.resolveActivity(it.packageManager) != null) {
                    it.startActivity(chooser)
                } else {
                    Toast.makeText(it, R.string.share_no_app, Toast.LENGTH_SHORT).show()
                }
            }
        }

        return ComposeView(requireContext()).apply {
            setContent {
                // Each new value from requests, a StateFlow, recomposes UnipetrolScreen with the
                // latest result.
                val rejectedRequestsResult = viewModel.requests.collectAsState()
                UnipetrolScreen(
                    result = rejectedRequestsResult.value,
                    onShare = shareRejectedRequestAction,
                    onDelete = viewModel::deleteRejectedRequest
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if the host activity is not MainActivity.
        val activity = activity as MainActivity
        activity.supportActionBar?.let { supportActionBar ->
            supportActionBar.setDisplayHomeAsUpEnabled(true)
            supportActionBar.setDisplayShowTitleEnabled(false)
        }
        activity.setToolbarTitle(getString(R.string.unipetrol_title))
    }

    companion object {
        private val TAG: String = UnipetrolFragment::class.java.simpleName
    }
}
